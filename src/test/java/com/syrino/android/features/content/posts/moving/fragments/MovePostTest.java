package com.syrino.android.features.content.posts.moving.fragments;

import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Move post: from the post's "Move" action the member picks a space and keeps the interactions; the post, same id, shows in that space's feed. */
@RunWith(RobolectricTestRunner.class)
public class MovePostTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void aPostMovedWithItsInteractionsShowsInTheChosenSpace() {
        MainActivity activity = Harness.signedIn();
        ContentController.selectPostId(202L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        detail.getPostCard().openMoveDialog();
        SmallDialogFragment confirm = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        Harness.click(confirm.requireView(), activity.getString(R.string.continue_text));
        MovePostFragment picker = Harness.waitFor(() -> Harness.find(activity, MovePostFragment.class));
        Harness.waitFor(() -> Harness.text(picker.requireView(), "Workshop"));
        Harness.click(picker.requireView(), "Workshop");
        SmallDialogFragment keep = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        Harness.click(keep.requireView(), activity.getString(R.string.keep_interactions));
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/11/feed").toString().contains("Which soldering iron"));
        assertTrue(Harness.serverGet("networks/1/posts/202").toString().contains("\"name\":\"Workshop\""));
    }
}
