package com.syrino.android.features.content.posts;

import static org.junit.Assert.assertTrue;

import app.dialog.actions.PostBookmarkAction;

import com.syrino.android.Harness;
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

    @Test
    public void saveFromThePostMenuIsStoredByTheServer() {
        MainActivity activity = Harness.signedIn();
        ContentController.selectPostId(202L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        MNConsumer<Object> dismissed = card -> {};
        new PostBookmarkAction(new AtomicInteger(), detail.getPostCard(), dismissed, 0).run();
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/saved_posts").toString().contains("Which soldering iron")));
    }
}
