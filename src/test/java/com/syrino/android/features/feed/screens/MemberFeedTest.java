package com.syrino.android.features.feed.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the Profile tab's member feed holds the member's own posts and no one else's. */
@RunWith(RobolectricTestRunner.class)
public class MemberFeedTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    private static PostCard card(FeedInstance feed, String text) {
        for (int i = 0; i < feed.getCount(); i++) {
            if (feed.getItem(i) instanceof PostCard && text.equals(feed.getItem(i).getFeedData().post.text)) return (PostCard) feed.getItem(i);
        }
        return null;
    }

    @Test
    public void memberFeedHoldsOnlyTheMembersOwnPosts() {
        MainActivity activity = Harness.signedIn();
        MainFragment main = Harness.find(activity, MainFragment.class);
        Harness.tap(((TabLayout) main.requireView().findViewById(R.id.tab_layout)).getTabAt(4).view);
        MemberFeedFragment profile = Harness.waitFor(() -> Harness.find(activity, MemberFeedFragment.class));
        Harness.waitFor(() -> profile.isFeedModelInitialized());
        // the feed's list fills the tab (the empty state lies over it)
        assertTrue(Harness.waitFor(() -> profile.getFeedComponent().getRecyclerComponent().getRecycler().getHeight() > 0));

        // with no pull, the tab loads Ada's posts: her tip is there, Ben's question is not
        // (the header's rows leave the feed's loader row on screen)
        assertNotNull(Harness.waitFor(() -> card(profile.feedModel, "Finished my first dovetail box today.")));
        assertNull(card(profile.feedModel, "Which soldering iron do you recommend?"));
    }
}
