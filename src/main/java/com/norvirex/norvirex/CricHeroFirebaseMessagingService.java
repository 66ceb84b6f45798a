/*
 * Turns each Firebase Cloud Messaging message into a system notification. onMessageReceived first
 * sends the "intent_notification_broadcast" broadcast, then passes the notification body and the
 * data map to showNotification. showNotification picks the title, text, optional picture and tap
 * target from the data keys "type", "id", "photo", "title", "body" and "linktext". The tap target
 * comes from AppUtils.getNotificationIntent, with NewsFeedActivity as the fallback, and is wrapped
 * in a one-shot PendingIntent. Both methods catch every exception, so a malformed payload drops
 * the notification instead of crashing the service.
 */
package com.norvirex.norvirex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.rskCricket.R;

import java.util.Map;
import java.util.Random;

public class CricHeroFirebaseMessagingService extends FirebaseMessagingService{

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try{
            Logger.d("data " + remoteMessage.getData());

            // The broadcast goes out for every message, before any parsing, and carries no extras,
            // so receivers learn only that something arrived.
            Intent intent = new Intent();
            intent.setAction("intent_notification_broadcast");
            sendBroadcast(intent);

            // A data-only message has no notification part, so the body starts as an empty string
            // and can still be filled from the "body" data key.
            showNotification(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : "",remoteMessage.getData());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Later steps override earlier defaults: the text starts as messageBody and the title as the
     * app name, then both may be replaced from the data map before the builder call.
     */
    private void showNotification(String messageBody, Map<String, String> data) {
        try {
            String title = "";
            String desc = "";
            boolean isQuiz = false;
            boolean isPoll = false;
            Intent intent = null;
            Bitmap picture = null;
            String redirectId = "";
            desc = messageBody;
            title = getString(R.string.app_name);


            Logger.d("MESSAGE RECEIVE >> " + messageBody);

            // An empty map prints as "{}", two characters, so this branch runs only when the data
            // payload has at least one entry.
            if (data != null && data.toString().length() > 2) {
                Logger.d("DATA >> " + data);

                redirectId = data.get("id");
                // Every read of "type" here assumes the key exists; a payload without it throws,
                // and the outer catch drops the notification. For the eight listed types "photo"
                // is read directly, and for other types only when the key is present; either way a
                // non-empty URL is turned into a bitmap.
                if (data.get("type").equalsIgnoreCase("PRO_FOLLOWER_NOTIFY") || data.get("type").equalsIgnoreCase("PRO_FEATURE") || data.get("type").equalsIgnoreCase("ADMIN_NEWSFEED") || data.get("type").equalsIgnoreCase("NEWS_UPDATE") || data.get("type").equalsIgnoreCase("quiz") || data.get("type").equalsIgnoreCase("PROMOTIONAL_MSG") || data.get("type").equalsIgnoreCase("GENERAL_MSG") || data.get("type").equalsIgnoreCase("GAMIFICATION_MSG")) {
                    String url = data.get("photo");
                    if (!AppUtils.isEmptyString(url))
                        picture = AppUtils.getBitmapFromUrl(url);
                }
                else if (data.containsKey("photo")) {
                    String url = data.get("photo");
                    if (!AppUtils.isEmptyString(url))
                        picture = AppUtils.getBitmapFromUrl(url);
                }

                // "linktext" is read only when the type is ADMIN_NEWSFEED, because && stops at the
                // first false test. The quiz and poll tests match case-insensitively and cannot
                // both be true.
                if(data.get("type").equalsIgnoreCase("ADMIN_NEWSFEED") && data.get("linktext").equalsIgnoreCase("quiz"))
                {
                    isQuiz = true;
                }
                if(data.get("type").equalsIgnoreCase("ADMIN_NEWSFEED") && data.get("linktext").equalsIgnoreCase("poll"))
                {
                    isPoll = true;
                }

                // A missing "body" keeps the notification part's body (empty without one). A
                // missing or empty "title" falls back to the app name in the builder call.
                title = data.get("title");
                if (data.containsKey("body"))
                    desc = data.get("body");
                // With linktext "quiz" and body "Who won?", the text becomes the quiz_title
                // string, a space, then "Who won?". Poll works the same way with poll_title.
                if(isQuiz)
                {
                    desc =  getString(com.norvirex.rskCricket.R.string.quiz_title)+ " " + desc;
                }
                else  if(isPoll)
                {
                    desc =  getString(com.norvirex.rskCricket.R.string.poll_title)+ " " + desc;
                }
                intent = AppUtils.getNotificationIntent(this, data.get("type"), redirectId, true, true);
            } else {
                // Without usable data every tap opens NewsFeedActivity, since both branches build
                // the same intent.
                if ("1".equalsIgnoreCase("1")) {
                    intent = new Intent(this, NewsFeedActivity.class);
                } else {
                    intent = new Intent(this, NewsFeedActivity.class);
                }
            }

            // Reached only when getNotificationIntent returned null; this fallback is the only
            // place in this method that sets extra_is_quiz.
            if (intent == null) {
                if ("1".equalsIgnoreCase("1")) {
                    intent = new Intent(this, NewsFeedActivity.class);
                } else {
                    intent = new Intent(this, NewsFeedActivity.class);
                }
                intent.putExtra("extra_is_quiz", isQuiz);
            }
            NotificationCompat.BigTextStyle bigTextStyle = null;
            NotificationCompat.BigPictureStyle bigPictureStyle = null;
            // Exactly one style is built: a picture gets the big-picture style, otherwise the text
            // is shown expanded as rendered HTML. A null text makes trim throw, and the catch ends
            // the method without posting.
            if (picture == null) {
                bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(Html.fromHtml(desc.trim()));
            } else {
                bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(picture);
            }

            // CLEAR_TOP brings an already running copy of the target activity forward and removes
            // the activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // nextInt(98999) + 1000 gives a value from 1000 to 99998 inclusive. Using a different
            // request code for each notification keeps its PendingIntent from matching an earlier
            // one and reusing that one's extras.
            int requestCode = new Random().nextInt(99999 - 1000) + 1000;

            Logger.d("sender " + requestCode);
            // ONE_SHOT lets the PendingIntent fire only once, and IMMUTABLE stops the code that
            // sends it from changing the wrapped intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getString(com.norvirex.rskCricket.R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            // The user-visible name of the channel.
            CharSequence name = getString(com.norvirex.rskCricket.R.string.norvirex_noti_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Channels exist only from Android O on, where the channel's importance, lights and
            // vibration replace per-notification settings. Creating a channel whose id is already
            // registered does not reset its settings, so repeating this for each message only
            // keeps the name and description current.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                // Configure the notification channel.
                mChannel.setDescription("Channel description");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }

            }

            // The picture doubles as the large icon, and without one the large icon stays unset.
            // PRIORITY_HIGH matters only below O, where no channel importance applies.
            notificationBuilder.setSmallIcon(getNotificationIcon()).setContentTitle(AppUtils.isEmptyString(title) ? getString(R.string.app_name) : title).setLargeIcon(picture).setStyle(bigPictureStyle != null ? bigPictureStyle : bigTextStyle).setContentText(Html.fromHtml(desc.trim())).setAutoCancel(true).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(getResources().getColor(com.norvirex.rskCricket.R.color.colorPrimaryDark));
            }

            Notification notification = notificationBuilder.build();

            // Below O there is no channel, so sound and vibration are added to the notification's
            // own defaults here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            // A fresh id from 1000 to 99998 is drawn for each message, so new notifications are
            // added alongside older ones rather than replacing them.
            int randomNum = new Random().nextInt(99999 - 1000) + 1000;

            Logger.d("NUM " + randomNum);

            if (notificationManager != null) {
                notificationManager.notify(randomNum /* ID of notification */, notification);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private int getNotificationIcon() {
        // From Lollipop on this returns app_logo_white; older versions get app_logo.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? com.norvirex.rskCricket.R.mipmap.app_logo_white : com.norvirex.rskCricket.R.mipmap.app_logo;
    }
}
