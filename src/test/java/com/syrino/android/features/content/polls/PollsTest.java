package com.syrino.android.features.content.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Polls: a poll shows its choices; tapping one answers it (stored on the server, the row shows the result), and tapping it again lists who answered; Edit from its menu opens the composer holding its question. */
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
        // a poll whose space the server cannot load: the loading window closes and the error shows
        com.syrino.android.data.json.FeedData lost = new com.syrino.android.data.json.FeedData();
        com.syrino.android.data.json.TagData gone = new com.syrino.android.data.json.TagData();
        gone.id = 999;
        gone.type = "SolmeBex";
        lost.post.tags = java.util.Collections.singletonList(gone);
        com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment.create(com.syrino.android.features.feed.models.PollCard.empty(lost)).show();
        Harness.waitFor(() -> {
            com.syrino.android.ui.dialogs.SmallDialog shown = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
            return shown != null && shown.getView() != null && Harness.text(shown.getView(), activity.getString(com.syrino.android.R.string.something_went_wrong)) != null
                    && Harness.find(activity, com.syrino.android.ui.dialogs.LoadingDialog.LoadingDialogFragment.class) == null ? shown : null;
        }).dismiss();

        // a percentage poll: a finger dragged along its bar moves it and votes its value, and the poll shows Ada's vote beside the community's
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\":11,\"title\":\"How ready is the kiln?\",\"poll_treatment\":\"percentage\",\"choices\":[{\"text\":\"Ready\"},{\"text\":\"-\"}]}");
        long kiln = -1;
        for (com.google.gson.JsonElement item : Harness.serverGet("networks/1/spaces/11/feed?per_page=100").getAsJsonObject().getAsJsonArray("items"))
            if (item.toString().contains("How ready is the kiln?")) kiln = item.getAsJsonObject().get("id").getAsLong();
        ContentController.selectPostId(kiln).go();
        PostDetailFragment percentage = Harness.waitFor(() -> { PostDetailFragment shown = Harness.find(activity, PostDetailFragment.class); return shown != detail ? shown : null; });
        android.widget.SeekBar bar = Harness.waitFor(() -> percentage.requireView().findViewById(com.syrino.android.R.id.percentage_bar));
        drag(bar, 0.2f, 0.7f);
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() > 50);
        assertNotNull(Harness.waitFor(() -> Harness.text(percentage.requireView(), activity.getString(com.syrino.android.R.string.your_vote).toUpperCase())));
        // the server holds the vote's value: one member at it
        assertTrue(Harness.serverGet("networks/1/posts/" + kiln).toString().contains("\"value\":" + bar.getProgress() + ",\"tally\":1"));
        // and right after the vote both Ada's vote row and the community average (hers, the poll's only vote) read it
        for (int row : new int[]{com.syrino.android.R.id.self_result_layout, com.syrino.android.R.id.community_result_layout})
            assertEquals(String.valueOf(bar.getProgress()), ((android.widget.TextView) percentage.requireView().findViewById(row).findViewById(com.syrino.android.R.id.percent_textview)).getText().toString());
        // the voted card shows no spinner and no stray slider number
        for (android.widget.ProgressBar shown : Harness.collect((android.view.View) bar.getParent(), android.widget.ProgressBar.class)) assertFalse("spinner on the voted card", shown.isIndeterminate());
        assertFalse(((android.view.View) bar.getParent()).findViewById(com.syrino.android.R.id.percentage_textview).isShown());

        ContentController.selectPostId(203L).go();
        PostDetailFragment own = Harness.waitFor(() -> { PostDetailFragment shown = Harness.find(activity, PostDetailFragment.class); return shown != percentage ? shown : null; });
        // Ada's poll again: its title's more icon opens its menu
        Harness.tap(Harness.waitFor(() -> {
            for (android.widget.ImageView icon : Harness.collect(own.requireView().getRootView(), android.widget.ImageView.class)) {
                if (!icon.isShown() || icon.getDrawable() == null || org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() != com.syrino.android.R.drawable.more_24) continue;
                android.view.View view = icon;
                while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
                return view;
            }
            return null;
        }));
        String edit = activity.getString(com.syrino.android.R.string.edit);
        com.syrino.android.ui.dialogs.SmallDialog menu = Harness.waitFor(() -> {
            com.syrino.android.ui.dialogs.SmallDialog shown = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
            return shown != null && shown.getView() != null && Harness.text(shown.getView(), edit) != null ? shown : null;
        });
        Harness.click(menu.requireView(), edit);
        // its Edit opens the composer holding the question, which unchanged is nothing to save
        com.syrino.android.features.feed.screens.PostFragment editor = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(editor.requireView(), "Next meetup topic?")));
        assertFalse(com.syrino.android.features.content.shared.data.DraftRepository.get(own.getPostCard().getId()).isDirty());

        // a label built in code, as the poll's public-responses label is, shows its text right of its icon, as its position says
        com.syrino.android.ui.views.IconWithTextView label = new com.syrino.android.ui.views.IconWithTextView(activity);
        label.setIcon(com.syrino.android.R.drawable.eye_open);
        label.setText("Public responses");
        label.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.AT_MOST));
        label.layout(0, 0, 320, label.getMeasuredHeight());
        android.view.View labelIcon = label.findViewById(com.syrino.android.R.id.icon_with_text_view_icon), labelText = label.findViewById(com.syrino.android.R.id.icon_with_text_view_text);
        assertEquals(1, label.getTextPosition()); // RIGHT
        assertTrue("text at x=" + labelText.getLeft() + ", icon ends at x=" + labelIcon.getRight(), labelText.getLeft() >= labelIcon.getRight());
    }

    /** Drags a finger along the bar from one fraction of its width to another (a down, moves, an up), as a finger does. */
    private static void drag(android.view.View bar, float from, float to) {
        bar.requestRectangleOnScreen(new android.graphics.Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        Harness.waitFor(() -> true);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("off screen", bar.getGlobalVisibleRect(seen));
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            float x = seen.left + seen.width() * (from + (to - from) * i / 10f);
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i < 10 ? 2 : 1, x, seen.exactCenterY(), 0);
            bar.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
