package com.syrino.android.features.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notifications: the Notifications tab shows the member's notifications from the server; "mark all as read" is stored by the server and the rows show read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /** The shown, laid-out text with the words, or null. */
    private static TextView onScreen(View root, String words) {
        TextView view = Harness.text(root, words);
        return view != null && view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void notificationsTabListsTheServersNotificationsAndMarksThemRead() {
        MainActivity activity = Harness.signedIn();
        Harness.find(activity, MainFragment.class).switchToNotificationTab();
        NotificationFragment notifications = Harness.waitFor(() -> Harness.find(activity, NotificationFragment.class));

        // Ben's comment shows as an unread row, with the "mark all as read" control below
        TextView row = Harness.waitFor(() -> onScreen(notifications.requireView(), "Ben commented on your post."));
        assertTrue(rowOf(row).findViewById(R.id.indicator_badge).isShown());
        // the row is one line: its picture lies beside its text, not under it, and no empty checkbox box shows
        View picture = rowOf(row).findViewById(R.id.item_imageview);
        Harness.waitFor(() -> picture.getWidth() > 0 && !picture.isLayoutRequested());
        int[] pictureAt = new int[2], textAt = new int[2];
        picture.getLocationOnScreen(pictureAt);
        row.getLocationOnScreen(textAt);
        assertTrue("picture " + pictureAt[0] + "," + pictureAt[1] + " " + picture.getWidth() + "x" + picture.getHeight() + ", text " + textAt[0] + "," + textAt[1],
            pictureAt[0] + picture.getWidth() <= textAt[0] && textAt[1] < pictureAt[1] + picture.getHeight());
        assertFalse(rowOf(row).findViewById(R.id.checkbox_icon).isShown());
        TextView markAll = Harness.waitFor(() -> onScreen(notifications.requireView(), "Mark all as read"));
        // the control is one line, its toast only that line tall: no empty icon box under or beside it
        assertEquals(1, markAll.getLineCount());
        View toast = notifications.requireView().findViewById(R.id.mark_as_read_toast);
        assertEquals(markAll.getHeight(), toast.getHeight() - toast.getPaddingTop() - toast.getPaddingBottom());

        // tapping it reaches the server, and the row shows read: no unread mark, no control left
        Harness.click(notifications.requireView(), "Mark all as read");
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/notifications").toString().contains("\"is_read\":true")));
        Harness.waitFor(() -> onScreen(notifications.requireView(), "Mark all as read") == null);
        row = Harness.waitFor(() -> onScreen(notifications.requireView(), "Ben commented on your post."));
        assertFalse(rowOf(row).findViewById(R.id.indicator_badge).isShown());

        // tapping the row opens the post it tells of
        Harness.click(notifications.requireView(), "Ben commented on your post.");
        com.syrino.android.features.feed.screens.PostDetailFragment post =
                Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(post.requireView(), "Finished my first dovetail box today.")));
    }

    @Test
    public void emptyNotificationsTabSaysThereAreNoneBelowTheTitleBar() {
        MainActivity activity = Harness.signedIn("cleo@example.com", "cleo-pass-1");
        Harness.find(activity, MainFragment.class).switchToNotificationTab();
        NotificationFragment notifications = Harness.waitFor(() -> Harness.find(activity, NotificationFragment.class));

        // Cleo has no notifications: one line says so, laid out under the title bar
        TextView empty = Harness.waitFor(() -> {
            TextView view = notifications.requireView().findViewById(R.id.empty_textview);
            return view.isShown() && view.getHeight() > 0 ? view : null;
        });
        assertEquals("No notifications yet", empty.getText().toString());
        View bar = notifications.requireView().findViewById(R.id.top_bar_layout);
        int[] emptyAt = new int[2], barAt = new int[2];
        empty.getLocationInWindow(emptyAt);
        bar.getLocationInWindow(barAt);
        assertTrue(bar.getHeight() > 0 && emptyAt[1] >= barAt[1] + bar.getHeight());
        com.syrino.android.app.managers.App.signOut(notifications); // the other test boots to the sign-in screen
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment.class));
    }
}
