package com.syrino.android.features.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory;
import com.syrino.android.features.members.screens.SpaceMembersFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Members directory: the navigation command opens the directory, which lists the network's members from the server; a member's row opens with a follow button that unfollows and follows again; with the location feature on, its "Near you" lists the members of the member's town. */
@RunWith(RobolectricTestRunner.class)
public class MembersDirectoryTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void membersDirectoryListsTheNetworksMembersWithTheirFollowButtons() {
        server.setNetworkFeature("location", true); // the directory adds its "Near you" tab
        MainActivity activity = Harness.signedIn();
        Harness.serverSend("PUT", "networks/1/user", "{\"location\": \"Leeds\"}"); // Ada moves to Cleo's town
        NavigationKt.sendNavigationCommand(new NavigateToMembersDirectory(1L, 1, () -> {}, null));
        SpaceMembersFragment members = Harness.waitFor(() -> Harness.find(activity, SpaceMembersFragment.class));
        View ben = Harness.waitFor(() -> Harness.text(members.requireView(), "Ben Okafor"));
        assertNotNull(Harness.text(members.requireView(), "Cleo Marsh"));

        // Ada follows Ben: his row opens with the button that unfollows him
        while (!(ben.getParent() instanceof RecyclerView)) ben = (View) ben.getParent();
        Harness.tap(ben.findViewById(R.id.title_textview)); // his name: the first tap opens the row
        View row = ben;
        String following = activity.getString(R.string.following);
        assertNotNull(Harness.waitFor(() -> {
            for (TextView label : Harness.collect(row, TextView.class)) if (following.contentEquals(label.getText())) return label;
            return null;
        }));
        // the open row's Chat button and its profile strip carry their words, its more-menu button its image
        assertEquals(activity.getString(R.string.chat), ((TextView) row.findViewById(R.id.chat_button)).getText().toString());
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.more_menu_button)).getDrawable());
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.location_imageview)).getDrawable()); // beside his town
        assertEquals(activity.getString(R.string.view_profile), ((TextView) row.findViewById(R.id.more_button)).getText().toString());

        // his row's button unfollows him, then follows him again: both reach the server
        String follow = activity.getString(R.string.follow);
        Harness.click(members.requireView(), following);
        Harness.waitFor(() -> !Harness.serverGet("networks/1/members/101/followed_members").toString().contains("\"id\":102"));
        // Follow is the outline button: grey text on white
        TextView followButton = Harness.waitFor(() -> Harness.collect(row, TextView.class).stream().filter(t -> follow.contentEquals(t.getText())).findFirst().orElse(null));
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.GradientDrawable) followButton.getBackground()).getColor().getDefaultColor());
        // (a tap while the unfollow's answer is still on its way is ignored: tap Follow until it is taken)
        Harness.waitFor(() -> {
            if (Harness.serverGet("networks/1/members/101/followed_members").toString().contains("\"id\":102")) return true;
            if (Harness.collect(members.requireView(), TextView.class).stream().anyMatch(t -> follow.contentEquals(t.getText()))) Harness.click(members.requireView(), follow);
            return false;
        });

        // the filter's "Near you" shows the members who live in Ada's town
        Harness.tap(members.requireView().findViewById(R.id.basic_filter_badge));
        com.syrino.android.ui.dialogs.SmallDialog filter = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class));
        Harness.click(Harness.waitFor(filter::getView), activity.getString(R.string.tab_near_you));
        com.syrino.android.features.members.screens.SpaceMembersListFragment near = members.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.syrino.android.features.members.screens.SpaceMembersListFragment).map(f -> (com.syrino.android.features.members.screens.SpaceMembersListFragment) f).filter(f -> f.membersListType == 2).findFirst().orElseThrow();
        Harness.waitFor(() -> Harness.text(near.requireView(), "Cleo Marsh"));
        assertNull(Harness.text(near.requireView(), "Ben Okafor"));

        // the host's settings button in the title bar opens the web page of the network's member settings
        Harness.tap(Harness.waitFor(() -> Harness.collect(members.requireView(), android.widget.ImageView.class).stream().filter(i -> i.getDrawable() != null && org.robolectric.Shadows.shadowOf(i.getDrawable()).getCreatedFromResId() == R.drawable.settings_24).findFirst().orElse(null)));
        Harness.waitFor(() -> { com.syrino.android.features.webui.screens.WebFragment web = Harness.find(activity, com.syrino.android.features.webui.screens.WebFragment.class); return web != null && (server.url() + "web/networks/1/settings/members").equals(org.robolectric.Shadows.shadowOf(web.webView).getLastLoadedUrl()); });
    }
}
