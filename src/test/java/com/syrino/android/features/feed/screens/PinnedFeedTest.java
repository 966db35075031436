package com.syrino.android.features.feed.screens;

import static org.junit.Assert.assertEquals;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: a space's pinned-section link opens the pinned feed, which holds only the posts pinned there. */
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
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        DeepLinkManager.handleLink("android://spaces/1/spaces/11/sections/featured");
        PinnedFeedFragment pinned = Harness.waitFor(() -> Harness.find(activity, PinnedFeedFragment.class));
        Harness.waitFor(() -> pinned.isFeedModelInitialized());
        pinned.getFeedComponent().refresh();

        // the Workshop's featured section holds its pinned poll, not the space's other posts
        Harness.waitFor(() -> pinned.feedModel.getCount() > 0);
        assertEquals(1, pinned.feedModel.getCount());
        assertEquals(203L, pinned.feedModel.getItem(0).getFeedData().post.id);
    }
}
