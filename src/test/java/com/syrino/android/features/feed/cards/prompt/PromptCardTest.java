package com.syrino.android.features.feed.cards.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment;
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard;
import com.syrino.android.features.profile.screens.AddMiniBioFragment;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter;
import com.syrino.android.features.feed.models.AdvertisementCard;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22: the network feed shows the member's prompt cards: the profile prompt for the bio Ada lacks is answered through
 * the short-bio prompt, saved on the server (leaving no loading window behind) and shown on her profile; "Stop showing this" on the space ad reaches the server and the card leaves
 * the feed; the ad's "Join" opens the space, whose "Join" makes Ada a member on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptCardTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    private static AdvertisementCard promptCard(FeedInstance feed) {
        for (int i = 0; i < feed.getCount(); i++) if (feed.getItem(i) instanceof AdvertisementCard) return (AdvertisementCard) feed.getItem(i);
        return null;
    }

    /** The shown row of the ad carousel that reads "Join Electronics", or null. */
    private static AdvertisementCardAdapter.ViewHolder shownAd(GlobalFeedFragment feed) {
        android.view.View row = Harness.text(feed.requireView(), "Join Electronics");
        while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        return row == null ? null : (AdvertisementCardAdapter.ViewHolder) ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getChildViewHolder(row);
    }

    @Test
    public void promptCardShowsAndItsDismissalReachesTheServer() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        Harness.waitFor(() -> feed.isFeedModelInitialized());
        feed.getFeedComponent().refresh();
        // the "New activity" pill shows only when the feed turns it on, never over the first card by default
        Harness.waitFor(() -> feed.feedModel.getCount() > 0 && !feed.getFeedComponent().isRefreshing());
        assertEquals(feed.isFloatingBadgeEnabled(), feed.mFloatingBadge.isShown());
        // Ada has no bio: the feed shows the profile prompt for it, which opens the short-bio prompt; its saved bio reaches the server and the prompt closes
        // a tap that opens nothing is given again, as a finger would (on a loaded machine a tap here is now and then not taken as a click)
        assertEquals("the prompt's title reads white on its grey card", android.graphics.Color.WHITE, Harness.waitFor(() -> Harness.text(feed.requireView(), "Add a short bio")).getCurrentTextColor());
        for (int tries = 0; tries < 3 && Harness.find(activity, AddMiniBioFragment.class) == null; tries++) {
            Harness.click(feed.requireView(), "Add a short bio"); // found again in the list each try: a late refresh rebinds its rows
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        AddMiniBioFragment edit = Harness.waitFor(() -> Harness.find(activity, AddMiniBioFragment.class));
        EditText bio = Harness.waitFor(() -> Harness.collect(edit.requireView(), EditText.class).stream().findFirst().orElse(null));
        bio.setText("Builds chairs.");
        String save = activity.getString(R.string.save).toUpperCase(); // the title shows its button in capitals
        // the popup around the prompt may show a moment after the prompt: its title's Save is looked for until it shows
        View saveRoot = Harness.waitFor(() -> {
            FullScreenContainerDialog popup = Harness.find(activity, FullScreenContainerDialog.class);
            View root = popup != null && popup.getView() != null ? popup.getView() : edit.requireView();
            return Harness.text(root, save) != null ? root : null;
        });
        Harness.click(saveRoot, save);
        assertTrue(Harness.waitFor(() -> new com.google.gson.JsonPrimitive("Builds chairs.").equals(Harness.serverGet("networks/1/user").getAsJsonObject().get("short_bio")))); // none until the save reaches the server
        Harness.waitFor(() -> Harness.find(activity, AddMiniBioFragment.class) == null);
        // no loading window is left over the app to take the next touches
        assertNull(Harness.find(activity, LoadingDialog.LoadingDialogFragment.class));

        // Ada has not joined Electronics: the server's prompt to join it is the feed's card, its "Join" shown in its button
        AdvertisementCard card = Harness.waitFor(() -> promptCard(feed.feedModel));
        AdvertisementCardAdapter.ViewHolder row = Harness.waitFor(() -> shownAd(feed));
        assertEquals("Join Electronics", row.titleTextView.getText().toString());
        assertEquals("Join", row.actionButtonTextView.getText().toString());
        // the ad's carousel (a list in the feed's row) caps each row at its own height: the row holds its "Join", where a finger reaches it
        android.graphics.Rect join = new android.graphics.Rect(0, 0, row.actionButtonLayout.getWidth(), row.actionButtonLayout.getHeight());
        ((android.view.ViewGroup) row.itemView).offsetDescendantRectToMyCoords(row.actionButtonLayout, join);
        assertTrue(join.bottom + " within " + row.itemView.getHeight(), join.bottom <= row.itemView.getHeight());
        // the ad's "Join" opens the space; the drawer's Feed returns to the feed
        Harness.tap(row.actionButtonLayout);
        Harness.waitFor(() -> { SolmeBexFragment shown = Harness.find(activity, SolmeBexFragment.class); return shown != null && Harness.text(shown.requireView(), "Electronics") != null; });
        com.syrino.android.utils.NavigationKt.sendNavigationCommand(new com.syrino.android.app.navigation.commands.PopToGlobalFeed());
        Harness.waitFor(() -> Harness.find(activity, SolmeBexFragment.class) == null);
        GlobalFeedFragment back = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        // the row's dismiss button asks how to dismiss
        Harness.tap(Harness.waitFor(() -> shownAd(back)).dismissButton);
        SmallDialogFragment dialog = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        Harness.click(dialog.requireView(), activity.getString(R.string.stop_showing_this));

        // the server leaves the dismissed prompt out of the feed, and the card leaves the shown feed
        assertTrue(Harness.waitFor(() -> !Harness.serverGet("networks/1/spaces/1/feed").toString().contains("join-space-12")));
        assertTrue(Harness.waitFor(() -> promptCard(back.feedModel) == null));

        // the space (the ad's link) offers its own "Join", which makes Ada a member on the server and then leaves the screen
        com.syrino.android.app.navigation.deeplink.DeepLinkManager.handleLink(card.getFirstPrompt().link);
        SolmeBexFragment space = Harness.waitFor(() -> Harness.find(activity, SolmeBexFragment.class));
        Harness.waitFor(() -> Harness.text(space.requireView(), "Electronics"));
        Harness.click(Harness.waitFor(() -> Harness.text(space.requireView(), "Join")), "Join");
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/12").getAsJsonObject().getAsJsonObject("flex_space").get("is_member").getAsBoolean()));
        Harness.waitFor(() -> {
            SolmeBexFragment joined = Harness.find(activity, SolmeBexFragment.class);
            return joined != null && Harness.text(joined.requireView(), "Electronics") != null && Harness.text(joined.requireView(), "Join") == null;
        });

        // the bio answered through the prompt shows on Ada's profile
        ProfilePromptSetCard.Companion.showProfile();
        ProfileFragment profile = Harness.waitFor(() -> Harness.find(activity, ProfileFragment.class));
        assertTrue(Harness.waitFor(() -> Harness.text(profile.requireView(), "Builds chairs.") != null));
    }
}
