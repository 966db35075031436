/*
 * Signs in as the default user, opens the Profile tab's member feed, refreshes it and checks that
 * one post's card is present while another's is absent. It then bookmarks that card, waits for the
 * success callback, opens the saved posts screen, refreshes it and expects exactly one item, the
 * bookmarked post. Harness.waitFor supplies each awaited value, so later steps act only on
 * fragments and cards that have appeared.
 */
package com.syrino.android.features.feed.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.material.tabs.TabLayout;
import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21 (wip): a post saved through its card shows in the saved posts. Crashes today: add_saved_post answer read as SavedPostsData gives a LinkedTreeMap (SavedPostsConsumer). */
@RunWith(RobolectricTestRunner.class)
public class SavedPostsTest {

    /**
     * Shared by every test in the class: started once before them and stopped once after.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /**
     * Returns the first PostCard, in feed order, whose post text equals the given text, or null
     * when none does; items of other kinds are skipped.
     */
    private static PostCard card(FeedInstance feed, String text) {
        for (int i = 0; i < feed.getCount(); i++) {
            if (feed.getItem(i) instanceof PostCard && text.equals(feed.getItem(i).getFeedData().post.text)) return (PostCard) feed.getItem(i);
        }
        return null;
    }

    @Test
    public void memberFeedHoldsOwnPostsAndASavedPostIsListedInSavedPosts() {
        MainActivity activity = Harness.signedIn();
        MainFragment main = Harness.find(activity, MainFragment.class);
        // getTabAt counts from zero, so 4 is the fifth tab.
        Harness.tap(((TabLayout) main.requireView().findViewById(R.id.tab_layout)).getTabAt(4).view);
        MemberFeedFragment profile = Harness.waitFor(() -> Harness.find(activity, MemberFeedFragment.class));
        // The model must exist before refresh is called or feedModel is read.
        Harness.waitFor(() -> profile.isFeedModelInitialized());
        profile.getFeedComponent().refresh();

        // Ada's tip is there, Ben's question is not
        PostCard tip = Harness.waitFor(() -> card(profile.feedModel, "Finished my first dovetail box today."));
        assertNull(card(profile.feedModel, "Which soldering iron do you recommend?"));

        AtomicBoolean saved = new AtomicBoolean();
        // Only the success callback sets the flag; the error callback does nothing.
        tip.toggleBookmark(profile, () -> saved.set(true), e -> {});
        Harness.waitFor(saved::get);
        SavedPostsFragment.Companion.create().show();
        SavedPostsFragment savedPosts = Harness.waitFor(() -> Harness.find(activity, SavedPostsFragment.class));
        Harness.waitFor(() -> savedPosts.isFeedModelInitialized());
        savedPosts.getFeedComponent().refresh();
        assertNotNull(Harness.waitFor(() -> card(savedPosts.feedModel, "Finished my first dovetail box today.")));
        // One item only: the saved list holds the bookmarked post and no other.
        assertEquals(1, savedPosts.feedModel.getCount());
    }
}
