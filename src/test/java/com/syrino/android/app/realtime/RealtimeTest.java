package com.syrino.android.app.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pusher.client.channel.PusherEvent;
import com.syrino.android.Harness;
import com.syrino.android.features.notifications.NotificationManager;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Realtime: the session registers its channels (without a connection setting nothing connects), and a received event takes effect. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {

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
    public void sessionChannelsDeliverANewNotificationEvent() {
        Harness.signedIn();
        RealtimeChannel user = Harness.waitFor(() -> Realtime.getChannel("private-user-101"));
        assertTrue(Realtime.isChannelRegistered("private-network-1"));
        assertTrue(Realtime.isChannelRegistered("presence-network-1"));

        int before = NotificationManager.INSTANCE.getUnreadCount();
        user.onEvent(new PusherEvent("new_persistent_notification", "private-user-101", null,
                "{\"id\": 9901, \"text\": \"Cleo cheered your post.\", \"link\": \"posts/201\", \"is_read\": false}"));
        assertEquals(before + 1, NotificationManager.INSTANCE.getUnreadCount());
        assertEquals("Cleo cheered your post.", NotificationManager.INSTANCE.getNotifications().get(0).text);
        // an event no listener handles changes nothing
        user.onEvent(new PusherEvent("unknown_event", "private-user-101", null, "{}"));
        assertEquals(before + 1, NotificationManager.INSTANCE.getUnreadCount());
    }
}
