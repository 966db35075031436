package com.syrino.android.features.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState;
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState;
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the navigation drawer lists the network's collections and spaces; picking one opens it and closes the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void drawerListsTheCollectionsSpacesAndPickingOneOpensItAndClosesTheDrawer() {
        MainActivity activity = Harness.signedIn();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        activity.openDrawer(true);
        NavigationDrawerFragment drawer = Harness.waitFor(() -> Harness.find(activity, NavigationDrawerFragment.class));

        // the "Start here" collection of the server lists its space "Workshop"
        SolmeBexItemState workshop = Harness.waitFor(() -> {
            for (SolmeBexCollectionState collection : drawer.getViewModel().getDrawerState().getSolmeBexCollections()) {
                if (!"Start here".equals(collection.getName().get((android.content.Context) activity))) continue;
                for (SolmeBexItemState item : collection.getFlexSpaces()) {
                    if ("Workshop".equals(item.getName().get((android.content.Context) activity))) return item;
                }
            }
            return null;
        });
        assertEquals(11L, workshop.getId());

        workshop.getSelectionHandler().invoke();
        SolmeBexFragment space = Harness.waitFor(() -> Harness.find(activity, SolmeBexFragment.class));
        assertEquals(11L, space.getPrimarySpaceContext().getId());
        assertFalse(activity.isDrawerOpen());
    }
}
