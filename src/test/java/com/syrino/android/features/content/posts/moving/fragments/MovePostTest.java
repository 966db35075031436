/*
 * Checks moving a post to another space through the app's UI, against an app server started once
 * for the class. The test signs in, opens post 202, and goes through the move flow: a confirm
 * dialog, the space picker, then the keep-interactions choice. The local tap helper finds a label
 * and taps its clickable container. The test ends by reading the server's feed for space 11 and
 * post 202's own record.
 */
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

    /**
     * Shared by every test in the class; the class-level start and stop methods own its lifetime.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }


    /** A finger's tap on the shown text's clickable view (a button around its label), which must show on screen. */
    private static void tap(android.view.View root, String words) {
        android.view.View view = Harness.text(root, words);
        // The last TextView whose whole text equals the words overrides the first lookup, so the
        // first lookup's result stands only when no label matches exactly.
        for (android.widget.TextView label : Harness.collect(root, android.widget.TextView.class)) if (words.contentEquals(label.getText())) view = label;
        if (view == null) throw new AssertionError("no text: " + words);
        while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        android.graphics.Rect shown = new android.graphics.Rect();
        // A zero-sized or off-screen visible rect fails here, instead of a tap that a finger could
        // not make.
        assertTrue("a finger reaches " + words, view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        Harness.tap(view);
    }

    @Test
    public void aPostMovedWithItsInteractionsShowsInTheChosenSpace() {
        MainActivity activity = Harness.signedIn();
        ContentController.selectPostId(202L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        detail.getPostCard().openMoveDialog();
        SmallDialogFragment confirm = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        tap(confirm.requireView(), activity.getString(R.string.continue_text)); // the dialog stacks its rows: each within reach
        MovePostFragment picker = Harness.waitFor(() -> Harness.find(activity, MovePostFragment.class));
        Harness.waitFor(() -> Harness.text(picker.requireView(), "Workshop"));
        Harness.click(picker.requireView(), "Workshop");
        SmallDialogFragment keep = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        tap(keep.requireView(), activity.getString(R.string.keep_interactions));
        // Waits until the moved post's text appears in the chosen space's feed before the record
        // below is read.
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/11/feed").toString().contains("Which soldering iron"));
        // Post 202 naming Workshop shows that the post kept its id through the move.
        assertTrue(Harness.serverGet("networks/1/posts/202").toString().contains("\"name\":\"Workshop\""));
    }
}
