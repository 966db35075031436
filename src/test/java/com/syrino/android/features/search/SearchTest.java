package com.syrino.android.features.search;

import static org.junit.Assert.assertEquals;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: the search link with a term opens the search screen, which lists the server's one match for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void searchLinkWithATermListsTheMatchingPost() {
        MainActivity activity = Harness.signedIn();
        DeepLinkManager.handleLink("android://spaces/1/spaces/1/search?term=dovetail");
        SearchFragment search = Harness.waitFor(() -> Harness.find(activity, SearchFragment.class));

        // the screen handed the link's term to the program's results; their next page (what the results
        // list asks for when it binds) holds the server's one match, Ada's dovetail tip
        SearchResults.INSTANCE.fetchNext(search, count -> {}, error -> { throw new AssertionError(error.getMessage()); });
        Harness.waitFor(() -> SearchResults.INSTANCE.getCount() > 0);
        for (int i = 0; i < SearchResults.INSTANCE.getCount(); i++) assertEquals("post-201", SearchResults.INSTANCE.getItem(i).id);
    }
}
