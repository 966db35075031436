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
        Harness.tap(view);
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

        // the feed card's "more" opens the post's menu
        com.syrino.android.features.feed.screens.GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.GlobalFeedFragment.class));
        Harness.tap(Harness.waitFor(() -> { // a finger scrolls the feed past the ad and prompt rows to the first post card
            android.view.View more = feed.requireView().findViewById(com.syrino.android.R.id.more_button);
            if (more == null && Harness.filledList(feed.requireView()) != null) Harness.filledList(feed.requireView()).scrollBy(0, 200);
            return more;
        }));
        com.syrino.android.ui.dialogs.SmallDialog cardMenu = Harness.waitFor(() -> menuWith(activity, activity.getString(com.syrino.android.R.string.comment), null));
        cardMenu.dismiss();
        // Ben's quick post: its card's menu scrolls to its CANCEL row, which closes it; "Mute Quick post" asks first, then mutes it
        // on the server; a pull keeps it in the feed, and its menu then offers "Unmute Quick post", which lifts it
        String quick = "Spare walnut offcuts, anyone?";
        com.syrino.android.features.feed.screens.SpaceFeedTest.post("Bearer " + server.signInWithSso("ben@example.com"), "networks/1/post", "{\"space_id\": 11, \"text\": \"" + quick + "\"}");
        Harness.filledList(feed.requireView()).scrollBy(0, -1000);
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(feed.requireView());
        Harness.tap(Harness.waitFor(() -> cardMore(feed, quick)));
        com.syrino.android.ui.dialogs.SmallDialog cancelled = Harness.waitFor(() -> menuWith(activity, "Mute Quick post", cardMenu));
        Harness.click(cancelled.requireView(), "CANCEL");
        Harness.waitFor(() -> !cancelled.isAdded());
        Harness.tap(Harness.waitFor(() -> cardMore(feed, quick)));
        com.syrino.android.ui.dialogs.SmallDialog muteMenu = Harness.waitFor(() -> menuWith(activity, "Mute Quick post", cancelled));
        Harness.click(muteMenu.requireView(), "Mute Quick post");
        com.syrino.android.ui.dialogs.SmallDialog ask = Harness.waitFor(() -> menuWith(activity, "Mute this Quick post?", muteMenu));
        Harness.click(ask.requireView(), activity.getString(R.string.mute));
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/user").toString().matches(".*\"blacklisted_by_post_id\":\\{\"\\d+\":\"unfollow\"}.*")));
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(feed.requireView());
        Harness.tap(Harness.waitFor(() -> feed.getFeedComponent().isRefreshing() ? null : cardMore(feed, quick)));
        com.syrino.android.ui.dialogs.SmallDialog unmuteMenu = Harness.waitFor(() -> menuWith(activity, "Unmute Quick post", ask));
        Harness.click(unmuteMenu.requireView(), "Unmute Quick post");
        assertTrue(Harness.waitFor(() -> !Harness.serverGet("networks/1/user").toString().contains("unfollow")));

        // on Ben's post, More > Report asks why and reports it; More > Block Ben blocks him on the server
        String more = activity.getString(com.syrino.android.R.string.more_down_arrow);
        com.syrino.android.ui.dialogs.SmallDialog menu = openMenu(activity, detail, null);
        Harness.click(menu.requireView(), more);
        com.syrino.android.ui.dialogs.SmallDialog moreMenu = Harness.waitFor(() -> menuWith(activity, "Report", menu));
        Harness.click(moreMenu.requireView(), "Report");
        com.syrino.android.ui.dialogs.SmallDialog why = Harness.waitFor(() -> menuWith(activity, activity.getString(com.syrino.android.R.string.its_not_interesting), moreMenu));
        Harness.click(why.requireView(), activity.getString(com.syrino.android.R.string.its_not_interesting));
        com.syrino.android.ui.dialogs.SmallDialog sent = Harness.waitFor(() -> menuWith(activity, activity.getString(com.syrino.android.R.string.report_sent), why));
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/user").toString().contains("\"blacklisted_by_post_id\":{\"202\":\"not_interesting\"}"))); // the reason reaches the server
        sent.dismiss();
        // back on the feed, a pull brings the feed without the reported post; its screen opens again
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
        Harness.waitFor(feed::isResumed);
        Harness.filledList(feed.requireView()).scrollBy(0, -1000); // a finger scrolls the feed back to its top
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(feed.requireView());
        Harness.waitFor(() -> {
            java.util.List<String> texts = new java.util.ArrayList<>();
            for (int i = 0; i < feed.feedModel.getCount(); i++) if (feed.feedModel.getItem(i).getFeedData().post != null) texts.add(feed.feedModel.getItem(i).getFeedData().post.text);
            return !feed.getFeedComponent().isRefreshing() && texts.contains("Finished my first dovetail box today.") && !texts.contains("Which soldering iron do you recommend?");
        });
        ContentController.selectPostId(202L).go();
        PostDetailFragment again = Harness.waitFor(() -> detail(activity.getSupportFragmentManager(), "Which soldering iron do you recommend?"));
        com.syrino.android.ui.dialogs.SmallDialog menu2 = openMenu(activity, again, sent);
        Harness.click(menu2.requireView(), more);
        com.syrino.android.ui.dialogs.SmallDialog moreMenu2 = Harness.waitFor(() -> menuWith(activity, "Block Ben", menu2));
        Harness.click(moreMenu2.requireView(), "Block Ben");
        com.syrino.android.ui.dialogs.SmallDialog sure = Harness.waitFor(() -> menuWith(activity, "Block Ben?", moreMenu2));
        Harness.click(sure.requireView(), activity.getString(com.syrino.android.R.string.block));
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/user").toString().contains("\"blacklisted_member_ids\":[102]")));

        // on Ada's own post, More > Delete deletes it on the server
        ContentController.selectPostId(201L).go();
        PostDetailFragment own = Harness.waitFor(() -> { PostDetailFragment d = Harness.find(activity, PostDetailFragment.class); return d != again ? d : null; });
        // its screen has no floating "+", and "Save tip" in its more menu saves it on the server
        assertFalse(own.floatingActionButton.isShown());
        com.syrino.android.ui.utils.DialogUtil.showRootMoreMenu(activity, own.getPostCard(), 0, result -> {}); // what the title's more icon opens
        SmallDialogFragment saveMenu = Harness.waitFor(() -> { SmallDialogFragment f = Harness.find(activity, SmallDialogFragment.class); return f != null && f.getView() != null && Harness.text(f.getView(), "Save") != null ? f : null; });
        tap(saveMenu.requireView(), "Save");
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/saved_posts").toString().contains("Finished my first dovetail box")));
        com.syrino.android.ui.dialogs.SmallDialog menu3 = openMenu(activity, own, sure);
        Harness.click(menu3.requireView(), more);
        com.syrino.android.ui.dialogs.SmallDialog moreMenu3 = Harness.waitFor(() -> menuWith(activity, "Delete", menu3));
        Harness.click(moreMenu3.requireView(), "Delete");
        assertTrue(Harness.waitFor(() -> !Harness.serverGet("networks/1/spaces/1/feed").toString().contains("Finished my first dovetail box today.")));
        // and its screen closes, with no loading dialog left over it
        assertTrue(Harness.waitFor(() -> !own.isAdded() && com.syrino.android.ui.dialogs.LoadingDialog.getInstance() == null));
    }

    /** Taps the post screen's title "more" icon and answers the menu it opens. */
    private static com.syrino.android.ui.dialogs.SmallDialog openMenu(MainActivity activity, PostDetailFragment detail, com.syrino.android.ui.dialogs.SmallDialog other) {
        Harness.tap(Harness.waitFor(() -> {
            for (android.widget.ImageView icon : Harness.collect(detail.requireView().getRootView(), android.widget.ImageView.class)) {
                if (icon.getDrawable() == null || org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() != com.syrino.android.R.drawable.more_24) continue;
                android.view.View view = icon;
                while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
                return view;
            }
            return null;
        }));
        String more = activity.getString(com.syrino.android.R.string.more_down_arrow);
        com.syrino.android.ui.dialogs.SmallDialog shown = Harness.waitFor(() -> menuWith(activity, more, other) != null ? menuWith(activity, more, other) : menuWith(activity, "Join", other));
        if (Harness.text(shown.requireView(), more) != null) return shown;
        Harness.click(shown.requireView(), "Join"); // a post of a space the member is not in: joining first opens the menu
        return Harness.waitFor(() -> menuWith(activity, more, shown));
    }

    /** The "more" button of the feed's card that shows the given text, or null. */
    private static android.view.View cardMore(com.syrino.android.features.feed.screens.GlobalFeedFragment feed, String text) {
        android.view.ViewGroup list = Harness.filledList(feed.requireView());
        boolean seen = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            seen |= Harness.text(list.getChildAt(i), text) != null;
            android.view.View more = list.getChildAt(i).findViewById(R.id.more_button);
            if (seen && more != null) return more;
        }
        return null;
    }

    /** The shown small dialog, other than the one given, that offers the given words. */
    private static com.syrino.android.ui.dialogs.SmallDialog menuWith(MainActivity activity, String words, com.syrino.android.ui.dialogs.SmallDialog other) {
        com.syrino.android.ui.dialogs.SmallDialog dialog = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
        return dialog != null && dialog != other && dialog.getView() != null && Harness.text(dialog.getView(), words) != null ? dialog : null;
    }
}
