package com.syrino.android.features.content.polls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Polls: a poll shows its choices; tapping one answers it (stored on the server, the row shows the result), and tapping it again lists who answered. */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void answeringAPollIsStoredAndListedAmongPublicAnswerers() {
        MainActivity activity = Harness.signedIn();
        ContentController.selectPostId(203L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        // the poll's choice rows
        assertNotNull(Harness.waitFor(() -> Harness.text(detail.requireView(), "Glazes")));
        Harness.click(detail.requireView(), "Microcontrollers");
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/posts/203/choices/302/public_answerers").toString().contains("\"id\":101")));
        // the answered poll shows its results
        assertNotNull(Harness.waitFor(() -> Harness.text(detail.requireView(), "100%")));
        // tapping the answered choice lists who answered it
        Harness.click(detail.requireView(), "Microcontrollers");
        PublicAnswerersList answerers = Harness.waitFor(() -> Harness.find(activity, PublicAnswerersList.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(answerers.requireView(), "Ada Lind")));
    }
}
