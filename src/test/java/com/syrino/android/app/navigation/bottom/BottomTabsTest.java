package com.syrino.android.app.navigation.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.commands.PopToGlobalFeed;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.MemberFeedFragment;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the bottom-tab shell switches its tab containers when a tab is tapped. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void tappingTabsSwitchesContainersAndSearchNeverStaysSelected() {
        MainActivity activity = Harness.signedIn();
        MainFragment main = Harness.find(activity, MainFragment.class);
        TabLayout tabs = main.requireView().findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());

        // the Feed tab draws the network's logo and the Profile tab her avatar: pictures the server serves
        for (int tab : new int[] {0, 4}) {
            android.widget.ImageView icon = tabs.getTabAt(tab).getCustomView().findViewById(R.id.image_view);
            android.graphics.Bitmap picture = Harness.waitFor(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    ? ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap() : null);
            assertTrue("tab " + tab + " draws a " + picture.getWidth() + "x" + picture.getHeight() + " picture", picture.getWidth() > 0 && picture.getHeight() > 0);
        }

        // the profile tab shows the signed-in member's own feed in the profile container
        Harness.tap(tabs.getTabAt(4).view);
        MemberFeedFragment profile = Harness.waitFor(() -> Harness.find(activity, MemberFeedFragment.class));
        assertTrue(profile.person.isCurrentUser());
        assertEquals(4, tabs.getSelectedTabPosition());

        // back on the main tab the global feed is the screen again
        Harness.tap(tabs.getTabAt(0).view);
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class)));

        // the search tab never stays selected: search opens on the main tab, which keeps the selection
        Harness.tap(tabs.getTabAt(2).view);
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, SearchFragment.class)));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.isMainTabSelected());

        // with Chat open, its (white) icon shows on the row's ground
        Harness.tap(tabs.getTabAt(1).view);
        Harness.waitFor(() -> ((BottomNavigationTab) tabs.getTabAt(1).getTag()).isSelected());
        android.graphics.drawable.Drawable row = tabs.getBackground();
        int ground = row instanceof com.google.android.material.shape.MaterialShapeDrawable ? ((com.google.android.material.shape.MaterialShapeDrawable) row).getFillColor().getDefaultColor()
                : row instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) row).getColor() : android.graphics.Color.WHITE;
        android.widget.ImageView chatIcon = tabs.getTabAt(1).getCustomView().findViewById(R.id.image_view);
        assertNotEquals("chat icon hidden on the tab row", ground, ((android.graphics.PorterDuffColorFilter) chatIcon.getColorFilter()).getColor());

        // after Chat, Notifications and Profile, Search still opens on the main tab, which is selected again
        for (int tab : new int[] {1, 3, 4}) {
            Harness.tap(tabs.getTabAt(tab).view);
            Harness.waitFor(() -> tabs.getSelectedTabPosition() == tab);
        }
        Harness.tap(tabs.getTabAt(2).view);
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, SearchFragment.class)));
        assertTrue(Harness.waitFor(() -> main.isMainTabSelected()));

        // PopToGlobalFeed (the drawer's Feed) then brings the feed back in place of Search
        NavigationKt.sendNavigationCommand(new PopToGlobalFeed());
        Harness.waitFor(() -> Harness.find(activity, SearchFragment.class) == null && Harness.find(activity, GlobalFeedFragment.class) != null);
    }
}
