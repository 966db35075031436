/*
 * Follows a push message from the messaging service to the opened post. MNFCMListenerService
 * handles a RemoteMessage whose data holds text, link and unread_count. The test reads the posted
 * Notification through the shadow NotificationManager and checks its text, its channel and the
 * Intent saved behind its contentIntent. That Intent is then delivered to the running MainActivity
 * through onNewIntent followed by onResume, and the link must end in a PostDetailFragment for post
 * 202.
 */
package com.syrino.android.contexts.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message posts a notification; tapping it hands its link to MainActivity, which opens the post. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Started once before the test and stopped after it.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheLinkedPost() {
        MainActivity activity = Harness.signedIn();
        String link = "android://spaces/1/posts/202";
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("text", "Ben asked a question.").addData("link", link).addData("unread_count", "2").build();

        // setupService creates the service through its lifecycle before onMessageReceived is
        // called on it directly.
        Robolectric.setupService(MNFCMListenerService.class).onMessageReceived(message);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification, so index 0 is the one from this message.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Ben asked a question.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel must exist on the manager, as Android requires from API 26
        // on.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // getSavedIntent reads the Intent wrapped by the PendingIntent without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(link, tap.getStringExtra("link"));

        // the tap brings the running MainActivity back with the notification's intent
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The new intent is delivered before resume, the order in which a running activity
        // receives a tapped notification.
        instrumentation.callActivityOnNewIntent(activity, tap);
        instrumentation.callActivityOnResume(activity);
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertEquals(202L, detail.postDetail.getPostId());
    }
}
