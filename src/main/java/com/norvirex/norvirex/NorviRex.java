/*
 * Application class that holds app-wide state and a live-match MQTT connection. It keeps two
 * static API clients, one of them built with RequestHeaderInterceptor, a static AppStorage, and
 * the signed-in user, which is cached in a field and stored as JSON under "current_user" in
 * preferences. connect(matchId) opens a client to serverUri and subscribes to five topics, each
 * formed from a prefix plus the match id. Arriving messages are rebroadcast inside the app on
 * "intent_filter_mqtt_data", and publishChat reports its outcome on
 * "intent_filter_mqtt_publish_notify". subscribe, unsubscribe and disconnect use mqttClient, so
 * connect has to run before them.
 */
package com.norvirex.norvirex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.api.NorviRexClient;
import com.norvirex.norvirex.api.RequestHeaderInterceptor;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.storage.AppStorage;
import com.norvirex.norvirex.model.MatchChat;
import com.norvirex.norvirex.model.User;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.rskCricket.R;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;

public class NorviRex extends Application {

    /**
     * Stays null if the AppStorage constructor throws in onCreate.
     */
    public static AppStorage appStorage;
    private User user;
    /**
     * Set by the constructor and again in onCreate, so once onCreate has run it points at the
     * system-created application.
     */
    protected static NorviRex instance;

    /**
     * Both clients are built when the class loads, before onCreate runs; authClient adds
     * RequestHeaderInterceptor to its requests and client does not.
     */
    public static NorviRexClient authClient = ServiceGenerator.createService(NorviRexClient.class, new RequestHeaderInterceptor());
    public static NorviRexClient client = ServiceGenerator.createService(NorviRexClient.class);
    /** The broker is a setting, the system property "norvirex.mqtt.uri"; a run or a test points it at its own. */
    final String serverUri = System.getProperty("norvirex.mqtt.uri", "wss://broker.example:8884");
    /**
     * Each connect appends the current time in milliseconds to the previous value, so after two
     * connects it is "mqtt_client" followed by both timestamps.
     */
    String clientId = "mqtt_client";
    MqttAndroidClient mqttClient;

    /**
     * Topics are a prefix plus the match id: for match 42 the chat topic is "chat-match-42" and
     * the scorecard topic is "scorecard-42".
     */
    public final String miniScorecardPrefix = "miniscorecard-";
    public final String scorecardPrefix = "scorecard-";
    public final String currentViewerCountPrefix = "currentviewercount-";
    public final String totalViewerCountPrefix = "totalviewercount-";
    public final String chatMatchPrefix = "chat-match-";
    private String chatTag = "chtv";
    /**
     * The id from the last connect; disconnect unsubscribes from its topics and publishChat
     * reconnects to it. Before any connect it is 0.
     */
    private int matchId;

    public NorviRex() {
        instance = this;
    }

    /**
     * Returns the existing instance when one is set; otherwise it constructs one and runs onCreate
     * on it by hand.
     */
    public static NorviRex getInstance() {
        if (null != instance && instance instanceof NorviRex)
            return instance;
        instance = new NorviRex();
        instance.onCreate();
        return instance;
    }

    /**
     * MultiDex.install runs in this earliest hook so that classes in secondary dex files can load
     * before onCreate and anything it touches.
     */
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //To integrate firbase SDK
       FirebaseApp.initializeApp(this);

        // A failure here leaves appStorage null, and start-up continues.
        try {
            appStorage = new AppStorage(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LogLevel.NONE silences every Logger call, so the Logger.d lines in this class and in the
        // messaging service print nothing.
        Logger.init(getString(R.string.app_name)).logLevel(LogLevel.NONE);
    }

    /**
     * Loads lazily: the first call parses the stored JSON and caches it through saveUser, which
     * also writes the same JSON back, and later calls return the field. A blank stored value gives
     * null and leaves the cache empty, so the preference is read again on the next call.
     */
    public User getCurrentUser() {
        if (this.user == null) {
            String user = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getString("current_user");
            Logger.d("Raw user data read from preference");
            if (user.trim().length() == 0) {
                return null;
            }
            saveUser(new Gson().fromJson(user, JsonObject.class));
        }

        return this.user;
    }

    /**
     * The preference is written before parsing, so the stored JSON is the same one the cached User
     * is built from.
     */
    public void saveUser(JsonObject jsonObject) {
        PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putString("current_user", jsonObject.toString());
        this.user = User.fromJson(jsonObject);
    }

    /**
     * Clears the cache first so getCurrentUser() cannot return the old user, then removes the stored user
     * and blanks my_player_ids.
     */
    public void clearUser() {
        this.user = null;
        PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).removeKey("current_user");
        PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putString("my_player_ids", "");
    }

    public boolean isLoggedOut() {
        return getCurrentUser() == null;
    }

    /**
     * Null when no user is stored.
     */
    public String getAccessToken() {
        return isLoggedOut() ? null : getCurrentUser().getAccessToken();
    }

    public void connect(int matchId) {
        // The client of an earlier connect, connected or not, is disconnected and released first.
        if (mqttClient != null) {
            disconnect();
        }
        this.matchId = matchId;
        clientId = clientId + System.currentTimeMillis();
        Logger.d("clientId " + clientId);

        // A new client is built for each connect, and the millisecond suffix keeps each session's
        // client id distinct.
        mqttClient = new MqttAndroidClient(getApplicationContext(), serverUri, clientId);
        // connectComplete with reconnect true comes from automatic reconnect, and the five topics
        // are subscribed again there. A first connect subscribes in the onSuccess below instead.
        mqttClient.setCallback(new MqttCallbackExtended() {

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (reconnect) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.reconnect_to) + serverURI);
                    subscribe(chatMatchPrefix + matchId);
                    subscribe(miniScorecardPrefix + matchId);
                    subscribe(scorecardPrefix + matchId);
                    subscribe(currentViewerCountPrefix + matchId);
                    subscribe(totalViewerCountPrefix + matchId);
                } else {
                    logMessage(getString(com.norvirex.rskCricket.R.string.connect_to) + serverURI);
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                logMessage(getString(com.norvirex.rskCricket.R.string.connection_lost));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The payload is decoded with the platform default charset, UTF-8 on Android,
                // which matches the UTF-8 bytes publishChat sends.
                Logger.d("Message: " + topic + " : " + new String(message.getPayload()));
                logMessage(getString(com.norvirex.rskCricket.R.string.message_arrived));
                broadcastMqttMessage(topic, new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });

        // Automatic reconnect makes the library retry after connectionLost. cleanSession false
        // asks the broker to keep the session for this client id, which lasts only until the next
        // connect picks a new id.
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(false);
        try {
            mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribe(chatMatchPrefix + matchId);
                    subscribe(miniScorecardPrefix + matchId);
                    subscribe(scorecardPrefix + matchId);
                    subscribe(currentViewerCountPrefix + matchId);
                    subscribe(totalViewerCountPrefix + matchId);

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed connect is only logged here.
                    logMessage(getString(com.norvirex.rskCricket.R.string.failed_to_connect) + serverUri);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LocalBroadcastManager keeps the payload inside this app's process; listeners read
     * extra_topic and extra_mqtt_msg.
     */
    private void broadcastMqttMessage(String topic, String msg) {
        Intent intent = new Intent("intent_filter_mqtt_data");
        intent.putExtra("extra_topic", topic);
        intent.putExtra("extra_mqtt_msg", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void logMessage(String message) {
        Logger.d("LOG: " + message);
    }

    /**
     * The payload is matchChat.toString() in UTF-8, and the topic comes from matchChat.getTopic().
     * When the client is missing or disconnected, or the bytes could not be built, the chat is not
     * queued: a toast is shown and connect runs again for the last match id, so the user must send
     * again.
     */
    public void publishChat(MatchChat matchChat) {
        try {
            String messageString = matchChat.toString();
            logMessage(messageString);
            MqttMessage message = null;
            try {
                message = new MqttMessage(messageString.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ((mqttClient != null && mqttClient.isConnected() && message != null)) {
                mqttClient.publish(matchChat.getTopic(), message, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        logMessage(getString(com.norvirex.rskCricket.R.string.published) + matchChat.getTopic());
                        // Both outcomes go through broadcastPublishStatus, so listeners learn the
                        // result either way.
                        broadcastPublishStatus(true);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                        logMessage(getString(com.norvirex.rskCricket.R.string.publish_fail) + matchChat.getTopic());
                        broadcastPublishStatus(false);
                        throwable.printStackTrace();
                    }
                });
            } else {
                AppUtils.showToast(this, getString(com.norvirex.rskCricket.R.string.error_not_connected_chat), 3, true);
                connect(matchId);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent locally with extra_status true when the publish succeeds and false when it fails.
     */
    private void broadcastPublishStatus(boolean published) {
        Intent intent = new Intent("intent_filter_mqtt_publish_notify");
        intent.putExtra("extra_status", published);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * QoS 0 delivers each message at most once, with no acknowledgement from the broker.
     */
    public void subscribe(final String topic) {
        try {
            // mqttClient must have been set by connect; otherwise this call throws and the
            // exception is only printed.
            mqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.subscribed) + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.subscribed_fail) + topic);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors subscribe, and its results are only logged.
     */
    public void unsubscribe(final String topic) {
        try {
            mqttClient.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.unsubscribed) + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.unsubscribed_fail) + topic);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The five topics of the current matchId are unsubscribed before the disconnect request is
     * sent. The mqttClient field is not cleared, so the next connect still sees it as non-null.
     */
    public void disconnect() {
        try {
            unsubscribe(chatMatchPrefix + matchId);
            unsubscribe(miniScorecardPrefix + matchId);
            unsubscribe(scorecardPrefix + matchId);
            unsubscribe(currentViewerCountPrefix + matchId);
            unsubscribe(totalViewerCountPrefix + matchId);


            // The client is kept here: a later connect may have replaced mqttClient by the time
            // the disconnect's result arrives. Its service binding is released with it.
            final MqttAndroidClient client = mqttClient;
            client.disconnect().setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.successfully_disconnected));
                    // close and unregisterResources run on both success and failure, so a failed
                    // disconnect still releases the client.
                    if (client != null) {
                        client.close();
                        client.unregisterResources();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                    logMessage(getString(com.norvirex.rskCricket.R.string.disconnected_anyway));
                    if (client != null) {
                        client.close();
                        client.unregisterResources();
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
