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

        // a percentage poll: a finger on its bar votes, and the poll shows Ada's vote beside the community's
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\":11,\"title\":\"How ready is the kiln?\",\"poll_treatment\":\"percentage\",\"choices\":[{\"text\":\"Ready\"},{\"text\":\"-\"}]}");
        for (com.google.gson.JsonElement item : Harness.serverGet("networks/1/spaces/11/feed?per_page=100").getAsJsonObject().getAsJsonArray("items"))
            if (item.toString().contains("How ready is the kiln?")) ContentController.selectPostId(item.getAsJsonObject().get("id").getAsLong()).go();
        PostDetailFragment percentage = Harness.waitFor(() -> { PostDetailFragment shown = Harness.find(activity, PostDetailFragment.class); return shown != detail ? shown : null; });
        Harness.tap(Harness.<android.view.View>waitFor(() -> percentage.requireView().findViewById(com.syrino.android.R.id.percentage_bar)));
        assertNotNull(Harness.waitFor(() -> Harness.text(percentage.requireView(), activity.getString(com.syrino.android.R.string.your_vote).toUpperCase())));
    }
}
