/*
 * Exercises NorviRex's live match MQTT handling against a local broker, with a second plain
 * MqttClient acting as the far end. Setup wires a real MqttService's binder into Robolectric's
 * service binding so MqttAndroidClient can work, and records the app's local broadcasts for
 * incoming data and publish status. The tests cover subscription to a match's scorecard topic,
 * switching matches, publishing chat, and chat before any connection; each polls the main looper
 * with await until the results arrive.
 */
package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.norvirex.norvirex.model.MatchChat;
import com.norvirex.rskCricket.R;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Live match over MQTT against the broker on 127.0.0.1:1883 (mosquitto); "other" is another client. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchTest {
    @BeforeClass
    public static void pointAtLocalBroker() {
        // NorviRex reads it when the application is created, before each test.
        System.setProperty("norvirex.mqtt.uri", "tcp://127.0.0.1:1883");
    }

    private NorviRex app;
    private ServiceController<MqttService> service;
    private MqttClient other;
    /** "topic|payload" of each intent_filter_mqtt_data broadcast; publish statuses. */
    private final List<String> data = new CopyOnWriteArrayList<>();
    private final List<Boolean> published = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = (NorviRex) RuntimeEnvironment.getApplication();
        // MqttAndroidClient binds to MqttService: hand it a real service's binder.
        service = Robolectric.buildService(MqttService.class).create();
        // Only the component matters for this intent; onBind's binder is what the app's bind call
        // will receive.
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.get().onBind(bind));
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        lbm.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stored as topic|payload so a single string matches topic and body, e.g.
                // scorecard-42|ready.
                data.add(intent.getStringExtra("extra_topic") + "|" + intent.getStringExtra("extra_mqtt_msg"));
            }
        }, new IntentFilter("intent_filter_mqtt_data"));
        lbm.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                published.add(intent.getBooleanExtra("extra_status", false));
            }
        }, new IntentFilter("intent_filter_mqtt_publish_notify"));
        // In-memory persistence keeps this client's state off disk; a generated id keeps it apart
        // from the app's client.
        other = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        other.connect();
    }

    @After
    public void tearDown() throws Exception {
        // onDestroy disconnects every connection the service still holds.
        service.destroy();
        other.disconnect();
        other.close();
    }

    @Test
    public void matchMessagesArriveUntilDisconnect() throws Exception {
        app.connect(42);
        // Subscribed once a message on the match's topic comes back as a local broadcast.
        await(() -> send("scorecard-42", "ready") && data.contains("scorecard-42|ready"));

        // Sent before the match-42 message that the next await waits for, so its absence
        // afterwards is checked once later traffic has arrived.
        other.publish("scorecard-43", "other match".getBytes("UTF-8"), 0, false);
        other.publish("scorecard-42", "{\"runs\":101}".getBytes("UTF-8"), 0, false);
        await(() -> data.contains("scorecard-42|{\"runs\":101}"));
        assertTrue(data.stream().noneMatch(d -> d.startsWith("scorecard-43")));

        app.disconnect();
        // Waits until the client reports it is no longer connected; see disconnected.
        await(() -> disconnected(app));
        data.clear();
        other.publish("scorecard-42", "after".getBytes("UTF-8"), 0, false);
        // Nothing positive can signal that a message will not arrive, so it idles a fixed 500 ms
        // before checking.
        idleFor(500);
        assertTrue(data.isEmpty());
    }

    @Test
    public void connectingToAnotherMatchReleasesTheFirstClient() throws Exception {
        app.connect(42);
        await(() -> send("scorecard-42", "first") && data.contains("scorecard-42|first"));
        // Second connect without a disconnect; afterwards the first match's topic must be silent
        // and only one service connection bound.
        app.connect(43);
        await(() -> send("scorecard-43", "second") && data.contains("scorecard-43|second"));

        data.clear();
        other.publish("scorecard-42", "old match".getBytes("UTF-8"), 0, false);
        idleFor(500);
        assertTrue(data.stream().noneMatch(d -> d.startsWith("scorecard-42")));
        // Exactly one bound connection: the first client's binding was released.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void chatIsPublishedToTheMatchTopic() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        other.subscribe("chat-match-42", (topic, message) -> received.add(new String(message.getPayload(), "UTF-8")));
        app.connect(42);
        await(() -> app.mqttClient.isConnected());

        MatchChat chat = new MatchChat(42, 7, "Asha", "Six!", 1700000000000L);
        app.publishChat(chat);
        // The far end must receive exactly MatchChat's toString form as the payload.
        await(() -> received.contains(chat.toString()) && published.contains(true));
        // Exactly one publish status, and it is true: no duplicate or failed publish.
        assertEquals("[true]", published.toString());
    }

    @Test
    public void chatBeforeConnectToastsAndConnectsTheLastMatch() throws Exception {
        app.publishChat(new MatchChat(42, 7, "Asha", "hello", 1700000000000L));
        assertEquals(app.getString(R.string.error_not_connected_chat), ShadowToast.getTextOfLatestToast());
        // No publish status broadcast at all while not connected.
        assertTrue(published.isEmpty());
        // No connect() yet, so the last match is the default id 0: its topics get subscribed.
        await(() -> send("scorecard-0", "live") && data.contains("scorecard-0|live"));
    }

    /** The other client publishes; true so it can sit inside an await condition. */
    private boolean send(String topic, String payload) {
        try {
            other.publish(topic, payload.getBytes("UTF-8"), 0, false);
        } catch (Exception e) {
            // Wrapped unchecked so it can be thrown from inside a BooleanSupplier.
            throw new AssertionError(e);
        }
        return true;
    }

    /**
     * True once the disconnect's result reached the client: until then its handle is the one the
     * service already dropped, and isConnected() throws.
     */
    private static boolean disconnected(NorviRex app) {
        try {
            return !app.mqttClient.isConnected();
        } catch (IllegalArgumentException stillDisconnecting) {
            return false;
        }
    }

    /** Idles the main looper (where the service's results arrive) until the condition holds, for at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs posted main-thread work, where broadcasts and the client's callbacks are
            // delivered, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once 10 s pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Sleeps so the broker and the clients' network threads can progress between idles.
            Thread.sleep(50);
        }
    }

    /**
     * Unlike await, always runs the full period, for checking that something does not arrive; the
     * last idle handles work posted during the final sleep.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
