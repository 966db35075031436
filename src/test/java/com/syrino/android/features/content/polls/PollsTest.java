package com.syrino.android.features.content.polls;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.feed.models.PollCard;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Polls: a poll opened from its id is answered, and the server lists the member among the choice's public answerers. */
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
        PollCard poll = (PollCard) detail.getPostCard();
        poll.answerPoll(detail, new ChoiceBodyData("302", 1), () -> {}, error -> { throw new AssertionError(error.toString()); });
        assertTrue(Harness.waitFor(() -> {
            for (JsonElement m : Harness.serverGet("networks/1/posts/203/choices/302/public_answerers").getAsJsonArray())
                if (m.getAsJsonObject().get("id").getAsLong() == 101) return true;
            return null;
        }));
    }
}
