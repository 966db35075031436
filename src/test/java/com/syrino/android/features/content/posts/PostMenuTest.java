package com.syrino.android.features.content.posts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dialog.actions.PostBookmarkAction;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post menus: the "save" action of a post's more-menu stores the post among the member's saved posts on the server. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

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
        view.performClick();
    }

    /** The resumed screen of the post with the given text, or null. */
    private static PostDetailFragment detail(androidx.fragment.app.FragmentManager manager, String text) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof PostDetailFragment && fragment.isResumed()
                && text.equals(((PostDetailFragment) fragment).getPostCard().getFeedData().post.text)) return (PostDetailFragment) fragment;
            PostDetailFragment child = detail(fragment.getChildFragmentManager(), text);
            if (child != null) return child;
        }
        return null;
    }

    @Test
    public void saveFromThePostMenuIsStoredByTheServer() {
        MainActivity activity = Harness.signedIn();
        ContentController.selectPostId(202L).go();
        PostDetailFragment detail = Harness.waitFor(() -> detail(activity.getSupportFragmentManager(), "Which soldering iron do you recommend?"));
        MNConsumer<Object> dismissed = card -> {};
        new PostBookmarkAction(new AtomicInteger(), detail.getPostCard(), dismissed, 0).run();
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/saved_posts").toString().contains("Which soldering iron")));

        // Ada's own tip: its screen has no floating "+", and "Save tip" in the title's more menu saves it on the server
        ContentController.selectPostId(201L).go();
        PostDetailFragment tip = Harness.waitFor(() -> detail(activity.getSupportFragmentManager(), "Finished my first dovetail box today."));
        assertFalse(tip.floatingActionButton.isShown());
        com.syrino.android.ui.utils.DialogUtil.showRootMoreMenu(activity, tip.getPostCard(), 0, result -> {}); // what the title's more icon opens
        SmallDialogFragment menu = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        tap(menu.requireView(), "Save");
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/saved_posts").toString().contains("Finished my first dovetail box")));
    }
}
