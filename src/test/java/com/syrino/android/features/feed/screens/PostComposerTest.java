package com.syrino.android.features.feed.screens;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.google.android.material.tabs.TabLayout;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog;
import com.syrino.android.features.content.shared.data.DraftMiveRo;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: a quick post written in the composer is created, and the next fetch of the feed holds it. */
@RunWith(RobolectricTestRunner.class)
public class PostComposerTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    private static boolean feedHolds(BaseFeedFragment feed, String text) {
        for (int i = 0; i < feed.feedModel.getCount(); i++) {
            if (text.equals(feed.feedModel.getItem(i).getFeedData().post.text)) return true;
        }
        return false;
    }

    @Test
    public void quickPostFromTheComposerIsInTheNextFetchedFeed() {
        // Ben posts as a plain member of the Workshop (a host would first be asked whether to notify everyone)
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        Harness.waitFor(() -> feed.feedModel.getCount() > 0);

        AtomicReference<OwnableSpace> workshop = new AtomicReference<>();
        OwnableSpace.Companion.getSpaceById(feed, 11L, workshop::set, e -> {});
        PostFragment.create(DraftMiveRo.createForSpace(Harness.waitFor(workshop::get))).show();
        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));
        EditText content = Harness.waitFor(() -> composer.requireView().findViewById(R.id.content_edit_text));
        content.setText("Sanded the lid flush today.");
        composer.confirmAndSubmit(); // what the title's "Post" button runs
        // the server holds the new post
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/1/feed").toString().contains("Sanded the lid flush today."));
        // a host's "Notify members" question speaks of the post (the live screen has its own words)
        NotifyAllDialog.createForSpace(composer.getDraftPost().getOwningSpaceTag(), notify -> {}).show();
        NotifyAllDialog.NotifyAllFragment ask = Harness.waitFor(() -> Harness.find(activity, NotifyAllDialog.NotifyAllFragment.class));
        Harness.waitFor(() -> Harness.text(ask.requireView(), "about your post"));
        Harness.click(ask.requireView(), activity.getString(R.string.dont_notify));

        // and the next fetch of a feed (Ben's own, on the Profile tab) holds it
        MainFragment main = Harness.find(activity, MainFragment.class);
        Harness.tap(((TabLayout) main.requireView().findViewById(R.id.tab_layout)).getTabAt(4).view);
        MemberFeedFragment profile = Harness.waitFor(() -> Harness.find(activity, MemberFeedFragment.class));
        Harness.waitFor(() -> profile.isFeedModelInitialized());
        profile.getFeedComponent().refresh();
        assertTrue(Harness.waitFor(() -> feedHolds(profile, "Sanded the lid flush today.")));

        // a link typed into the composer becomes a preview once typing stops, and the post carries it
        PostFragment.create(DraftMiveRo.createForSpace(workshop.get())).show();
        PostFragment linkComposer = Harness.waitFor(() -> { PostFragment p = Harness.find(activity, PostFragment.class); return p != composer ? p : null; });
        EditText linkContent = Harness.waitFor(() -> linkComposer.requireView().findViewById(R.id.content_edit_text));
        linkContent.setText("Box joints: www.example.org/guides/box-joints.html");
        Harness.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // typing stops
            return "box joints".equals(linkComposer.getDraftPost().getEmbeddedLinkData().title);
        });
        // the toolbar's buttons lie side by side in one bar, each with its picture, and the link card shows whole above it
        int[] prev = null;
        for (int id : new int[] {R.id.photo_button, R.id.file_button, R.id.gif_button, R.id.media_button}) {
            android.widget.ImageView button = linkComposer.requireView().findViewById(id);
            assertTrue("no picture: " + button, button.getDrawable() != null);
            if (!button.isShown()) continue;
            int[] at = new int[2];
            button.getLocationOnScreen(at);
            assertTrue("not side by side: " + button, prev == null || (at[1] == prev[1] && at[0] > prev[0]));
            prev = at;
        }
        android.view.View card = Harness.waitFor(() -> Harness.collect(linkComposer.requireView(), com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultView.class).stream().findFirst().orElse(null));
        assertTrue("link card cut", Harness.whole(card));
        linkComposer.confirmAndSubmit();
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/1/feed").toString().contains("Box joints:"));
        assertTrue(Harness.serverGet("networks/1/spaces/1/feed").toString().contains("\"provider_name\":\"example.org\""));
        // as a user must, wait until the submitted composer and its loading dialog have closed before opening the next
        Harness.waitFor(() -> !com.syrino.android.ui.dialogs.FullScreenContainerDialog.isShowing() && com.syrino.android.ui.dialogs.LoadingDialog.getInstance() == null);

        // the toolbar's photo button opens the gallery pick
        PostFragment.create(DraftMiveRo.createForSpace(workshop.get())).show();
        PostFragment photoComposer = Harness.waitFor(() -> { PostFragment p = Harness.find(activity, PostFragment.class); return p != composer && p != linkComposer ? p : null; });
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) { }
        Harness.tap(Harness.<android.view.View>waitFor(() -> photoComposer.requireView().findViewById(R.id.photo_button)));
        android.content.Intent pick = Harness.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(android.content.Intent.ACTION_GET_CONTENT.equals(pick.getAction()) && "image/*".equals(pick.getType()));
    }
}
