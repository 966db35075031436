package com.syrino.android.features.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.CommentData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.content.shared.data.PostDetail;
import com.syrino.android.features.detail.data.CommentItem;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: a post opens with its comments, and a comment written in its composer is posted and shown. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    private static CommentItem comment(PostDetail detail, String text) {
        for (int i = 0; i < detail.getDetailItemsCount(); i++) {
            if (detail.get(i) instanceof CommentItem && text.equals(((CommentItem) detail.get(i)).getComment().getText())) {
                return (CommentItem) detail.get(i);
            }
        }
        return null;
    }

    @Test
    public void postDetailShowsTheCommentsAndACommentPostedInItsComposerReachesTheServer() {
        MainActivity activity = Harness.signedIn();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        ContentController.selectPostId(201L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> comment(detail.postDetail, "Beautiful joints!")));

        EditText input = detail.requireView().findViewById(R.id.input_edit);
        input.setText("Which finish did you use?");
        Harness.waitFor(() -> detail.requireView().findViewById(R.id.commit_icon_button).isShown());
        detail.requireView().findViewById(R.id.commit_icon_button).performClick();
        assertNotNull(Harness.waitFor(() -> comment(detail.postDetail, "Which finish did you use?")));

        // the server keeps the comment: a fresh read of the post's comments holds it
        AtomicReference<ListData<CommentData>> fetched = new AtomicReference<>();
        NetworkPresenter.getComments(detail, 201L, null, null, null, fetched::set, e -> {});
        boolean stored = false;
        for (CommentData c : Harness.waitFor(fetched::get).items) stored |= "Which finish did you use?".equals(c.text);
        assertEquals(true, stored);
    }
}
