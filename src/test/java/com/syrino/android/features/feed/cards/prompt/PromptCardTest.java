package com.syrino.android.features.feed.cards.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter;
import com.syrino.android.features.feed.models.AdvertisementCard;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: the network feed shows the member's prompt card; "Stop showing this" reaches the server and the card leaves the feed. */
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

    @Test
    public void promptCardShowsAndItsDismissalReachesTheServer() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        Harness.waitFor(() -> feed.isFeedModelInitialized());
        feed.getFeedComponent().refresh();
        // Ada has not joined Electronics: the server's prompt to join it is the feed's card
        AdvertisementCard card = Harness.waitFor(() -> promptCard(feed.feedModel));
        // the card's row as its carousel adapter binds it shows the prompt; its dismiss button asks how to dismiss
        AdvertisementCardAdapter adapter = new AdvertisementCardAdapter(card);
        AdvertisementCardAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Join Electronics", row.titleTextView.getText().toString());
        row.dismissButton.performClick();
        SmallDialogFragment dialog = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        Harness.click(dialog.requireView(), activity.getString(R.string.stop_showing_this));

        // the server leaves the dismissed prompt out of the feed, and the card leaves the shown feed
        assertTrue(Harness.waitFor(() -> !Harness.serverGet("networks/1/spaces/1/feed").toString().contains("join-space-12")));
        assertTrue(Harness.waitFor(() -> promptCard(feed.feedModel) == null));
    }
}
