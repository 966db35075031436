package com.syrino.android.features.feed.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter;
import com.syrino.android.ui.components.recycler.LoadingViewHolder;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 21: a space's pinned-section link opens the pinned feed, which holds only the posts pinned there. On the way, the
 * network feed that Ada lands on ends, scrolled to its end, in "You're all caught up" and no spinner; a
 * finger's drag down takes it back up, and at its top pulls a refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedFeedTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void pinnedSectionLinkShowsThePinnedPosts() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment global = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        // Ada's network feed (her prompt cards on top) scrolled to its end: the next page comes back empty and "You're all caught up" stands where the spinner turned
        Harness.waitFor(() -> global.isFeedModelInitialized() && global.feedModel.getCount() > 0 && !global.getFeedComponent().isRefreshing());
        androidx.recyclerview.widget.RecyclerView list = global.getFeedComponent().getRecyclerComponent().getRecycler();
        Harness.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Harness.text(list, activity.getString(com.syrino.android.R.string.all_caught_up));
        });
        assertEquals(LegacyComponentAdapter.ViewTypes.FOOTER, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1));
        for (int i = 0; i < list.getChildCount(); i++) assertFalse("a spinner row", list.getChildViewHolder(list.getChildAt(i)) instanceof LoadingViewHolder);
        // a finger's drag down takes the scrolled list back up; at its top the same drag pulls a refresh
        Harness.waitFor(() -> !list.canScrollVertically(1));
        drag(activity, list, 35);
        assertTrue(list.canScrollVertically(1));
        assertFalse(global.getFeedComponent().isRefreshing());
        list.scrollToPosition(0);
        Harness.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        drag(activity, list, 35);
        assertTrue(global.getFeedComponent().isRefreshing());
        DeepLinkManager.handleLink("android://spaces/1/spaces/11/sections/featured");
        PinnedFeedFragment pinned = Harness.waitFor(() -> Harness.find(activity, PinnedFeedFragment.class));
        Harness.waitFor(() -> pinned.isFeedModelInitialized());
        pinned.getFeedComponent().refresh();

        // the Workshop's featured section holds its pinned poll, not the space's other posts
        Harness.waitFor(() -> pinned.feedModel.getCount() > 0);
        assertEquals(1, pinned.feedModel.getCount());
        assertEquals(203L, pinned.feedModel.getItem(0).getFeedData().post.id);
    }

    /** A finger's drag of 8 steps of dy px down the view (up when dy is negative), sent through the activity with the main looper run after each event. */
    public static void drag(MainActivity activity, android.view.View view, int dy) {
        android.graphics.Rect seen = new android.graphics.Rect();
        view.getGlobalVisibleRect(seen);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i < 8 ? 2 : 1, seen.centerX(), seen.centerY() + i * dy, 0);
            activity.dispatchTouchEvent(e);
            e.recycle();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
