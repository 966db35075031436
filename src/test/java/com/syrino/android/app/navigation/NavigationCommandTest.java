package com.syrino.android.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.app.navigation.commands.PopToGlobalFeed;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: navigation commands sent on the app's bus open screens through the main container. */
@RunWith(RobolectricTestRunner.class)
public class NavigationCommandTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void spaceCommandOpensTheSpaceUnknownSpaceReportsAnErrorAndPopReturnsToTheFeed() {
        MainActivity activity = Harness.signedIn();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));

        // a space of the network, fetched from the server, opens in the main tab
        AtomicBoolean opened = new AtomicBoolean();
        NavigationKt.sendNavigationCommand(new NavigateToSpace(11L, null, null, null, false, () -> opened.set(true), null));
        SolmeBexFragment space = Harness.waitFor(() -> Harness.find(activity, SolmeBexFragment.class));
        assertEquals(11L, space.getPrimarySpaceContext().getId());
        assertEquals("Workshop", space.getPrimarySpaceContext().getName());
        assertTrue(opened.get());

        // a space the server does not know reports its error and opens nothing
        AtomicReference<CommandError> failure = new AtomicReference<>();
        NavigationKt.sendNavigationCommand(new NavigateToSpace(999L, null, null, null, false, () -> {}, failure::set));
        assertEquals(404, Harness.waitFor(failure::get).getStatus());
        assertEquals(11L, Harness.find(activity, SolmeBexFragment.class).getPrimarySpaceContext().getId());

        // popping to the global feed clears the space off the main tab
        NavigationKt.sendNavigationCommand(new PopToGlobalFeed());
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class)));
        assertNull(Harness.find(activity, SolmeBexFragment.class));
    }
}
