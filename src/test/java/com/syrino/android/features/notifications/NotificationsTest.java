package com.syrino.android.features.notifications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.features.notifications.screens.MarkAllAsReadClickListener;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notifications: the Notifications tab lists the member's notifications from the server; "mark all as read" is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void notificationsTabListsTheServersNotificationsAndMarksThemRead() {
        MainActivity activity = Harness.signedIn();
        Harness.find(activity, MainFragment.class).switchToNotificationTab();
        NotificationFragment notifications = Harness.waitFor(() -> Harness.find(activity, NotificationFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.filledList(notifications.requireView())));

        // "mark all as read" reaches the server
        new MarkAllAsReadClickListener(notifications).onClick(notifications.requireView());
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/notifications").toString().contains("\"is_read\":true")));
    }
}
