package com.syrino.android.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: the search screen offers the network's highlighted hashtags; a tapped hashtag is searched for. */
@RunWith(RobolectricTestRunner.class)
public class HashtagSearchTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void tappedHighlightedHashtagIsSearchedFor() {
        MainActivity activity = Harness.signedIn();
        DeepLinkManager.handleLink("android://spaces/1/spaces/1/search");
        SearchFragment search = Harness.waitFor(() -> Harness.find(activity, SearchFragment.class));

        // the event's #woodwork is the network's one hashtag; tapping it searches for it
        Harness.waitFor(() -> Harness.text(search.requireView(), "woodwork"));
        ImageView hashIcon = Harness.collect(search.requireView(), ImageView.class).stream().filter(v -> v.getId() == R.id.hashtag_icon).findFirst().orElse(null);
        assertNotNull(hashIcon.getDrawable()); // the hashtag row's icon draws a picture
        Harness.click(search.requireView(), "woodwork");
        // the results list asks for its first page when its loader row binds, and shows the event
        Harness.waitFor(() -> Harness.text(search.requireView(), "Open workshop night"));
        for (int i = 0; i < SearchResults.INSTANCE.getCount(); i++) assertEquals("post-205", SearchResults.INSTANCE.getItem(i).id);
    }
}
