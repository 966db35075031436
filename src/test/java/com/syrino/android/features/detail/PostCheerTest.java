package com.syrino.android.features.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23 (wip): the cheer button of an opened post cheers it on the server. Blocked: the post card row of PostDetailFragment is not laid out, so no cheer_button shows. */
@RunWith(RobolectricTestRunner.class)
public class PostCheerTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void cheerButtonOfThePostDetailCheersThePostOnTheServer() {
        MainActivity activity = Harness.signedIn();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        assertEquals(0, Harness.serverGet("networks/1/posts/201").getAsJsonObject().get("cheer_count").getAsInt());

        ContentController.selectPostId(201L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        View cheer = Harness.waitFor(() -> {
            View button = detail.requireView().findViewById(R.id.cheer_button);
            return button != null && button.isShown() ? button : null;
        });
        cheer.performClick();

        assertEquals(1, (int) Harness.waitFor(() -> {
            int count = Harness.serverGet("networks/1/posts/201").getAsJsonObject().get("cheer_count").getAsInt();
            return count > 0 ? count : null;
        }));
    }
}
