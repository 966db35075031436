package com.syrino.android.features.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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


    /** A finger's tap on the shown text's clickable view (a button around its label), which must show on screen. */
    private static void tap(android.view.View root, String words) {
        android.view.View view = Harness.text(root, words);
        for (android.widget.TextView label : Harness.collect(root, android.widget.TextView.class)) if (words.contentEquals(label.getText())) view = label;
        if (view == null) throw new AssertionError("no text: " + words);
        tap(view);
    }

    private static void tap(android.view.View view) {
        while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("a finger reaches " + view, view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        Harness.tap(view);
    }

    /** The shown icon drawn from the given drawable, or null. */
    private static android.view.View icon(android.view.View root, int drawable) {
        for (android.widget.ImageView view : Harness.collect(root, android.widget.ImageView.class))
            if (view.getDrawable() != null && org.robolectric.Shadows.shadowOf(view.getDrawable()).getCreatedFromResId() == drawable) return view;
        return null;
    }

    /** Lets the drawer's slide run its frames (the layout moves it as it draws), then tells whether it is open. */
    private static boolean drawerOpen(MainActivity activity) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        activity.findViewById(com.syrino.android.R.id.drawer_layout).computeScroll();
        return activity.isDrawerOpen();
    }

    @Test
    public void drawerListsTheCollectionsSpacesAndPickingOneOpensItAndClosesTheDrawer() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        // the drawer icon of the feed's title opens the drawer
        tap(Harness.waitFor(() -> icon(feed.requireView(), com.syrino.android.R.drawable.menu_show_24)));
        NavigationDrawerFragment drawer = Harness.waitFor(() -> Harness.find(activity, NavigationDrawerFragment.class));
        assertTrue(Harness.waitFor(() -> drawerOpen(activity)));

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
        Harness.waitFor(() -> !drawerOpen(activity));
        assertFalse(activity.isDrawerOpen());
    }
}
