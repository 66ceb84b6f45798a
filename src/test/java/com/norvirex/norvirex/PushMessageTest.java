/*
 * Robolectric tests that feed built RemoteMessage objects straight into the messaging service's
 * onMessageReceived and then check the two effects through Robolectric shadows. The first effect
 * is the broadcasts the application records. The second is the notifications posted to the
 * notification manager. The data keys "type", "id", "linktext", "title" and "body" decide the
 * notification's text and the screen its tap opens. A message with no "type" still broadcasts but
 * posts nothing. Each test builds its own service and reads the tray afresh.
 */
package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.norvirex.norvirex.newsfeed.NewsFeedDetailActivity;
import com.norvirex.rskCricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** A push message through the app's messaging service: the broadcast, and the notification opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Reads back the Intent held by the notification's tap PendingIntent from Robolectric's
     * shadow, which keeps the intent the PendingIntent was built from.
     */
    private static Intent tapTarget(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aDataMessagePostsANotificationOnTheAppsChannelOpeningItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, as the system would before
        // delivering a message.
        CricHeroFirebaseMessagingService service = Robolectric.setupService(CricHeroFirebaseMessagingService.class);
        ShadowNotificationManager tray = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // The builder needs a destination, so "to" is passed; only the data map matters to the
        // service.
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("type", "ADMIN_NEWSFEED").addData("id", "5")
                .addData("linktext", "quiz").addData("title", "New quiz").addData("body", "Who won?").build());
        // The app-wide broadcast is checked among every broadcast the application sent, so other
        // broadcasts do not break the test.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "intent_notification_broadcast".equals(i.getAction())));
        List<Notification> posted = tray.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(R.mipmap.app_logo_white, notification.getSmallIcon().getResId());
        assertEquals("New quiz", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text joins the link text, with its first letter raised ("quiz" becomes "Quiz"), then
        // ": ", then the body.
        assertEquals("Quiz: Who won?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent target = tapTarget(notification);
        assertEquals(NewsFeedDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("5", target.getStringExtra("EXTRA_DEEPLINK_FEED_ID"));

        // a type with no screen of its own opens the home screen
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("type", "GENERAL_MSG").addData("id", "1")
                .addData("body", "Hello").build());
        assertEquals(2, tray.getAllNotifications().size());
        // The tray's order is not relied on: this takes whichever of the two entries is not the
        // first notification.
        Intent home = tapTarget(tray.getAllNotifications().get(0).equals(notification) ? tray.getAllNotifications().get(1) : tray.getAllNotifications().get(0));
        assertEquals(NewsFeedActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutATypePostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        CricHeroFirebaseMessagingService service = Robolectric.setupService(CricHeroFirebaseMessagingService.class);
        // The data has an id and a body but no "type" key.
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("id", "5").addData("body", "Hi").build());
        // The broadcast goes out even for an untyped message; only the notification is skipped.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "intent_notification_broadcast".equals(i.getAction())));
        // The shadow's size() counts posted notifications, so zero means none was shown.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
