package com.syrino.android.features.feed.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.models.FeedCard;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.server.AppServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20: a space's feed fills with that space's posts from the server, and only with them, its tab labels readable
 * on the bar; Filter & sort's Done shows the filtered feed, and "Oldest first" the feed oldest first; a pull brings in
 * a post made after the feed loaded, and the drawer's Feed then shows the network's feed again with each post once; a
 * member posts in the space from its own pencil button, and a card's two badges stand side by side, each as wide as it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceFeedTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void spaceFeedShowsOnlyThePostsOfItsSpace() {
        server.setSpaceTabs(11, "[{\"id\":1101,\"feature\":\"feed\",\"display_name\":\"Feed\",\"position\":0},{\"id\":1102,\"feature\":\"events\",\"display_name\":\"Events\",\"position\":1},"
                + "{\"id\":1103,\"feature\":\"member_list\",\"display_name\":\"Members\",\"position\":2}]");
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        GlobalFeedFragment global = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        Harness.waitFor(() -> global.isFeedModelInitialized() && global.feedModel.getCount() > 0);
        // Ada posts in Workshop on the server; the New activity pill shows on Ben's feed and its tap brings her post in
        String app = post("Basic " + java.util.Base64.getEncoder().encodeToString("test:test".getBytes()), "create_application_token", "{}").get("token").getAsString();
        String ada = post("Bearer " + app, "networks/1/user_access_token", "{\"email\": \"ada@example.com\", \"password\": \"ada-pass-1\"}").get("token").getAsString();
        post("Bearer " + ada, "networks/1/post", "{\"space_id\": 11, \"text\": \"Glue-up clamps for sale\"}");
        android.view.View pill = global.requireView().findViewById(com.syrino.android.R.id.floating_toast);
        Harness.waitFor(pill::isShown);
        Harness.tap(pill);
        Harness.waitFor(() -> Harness.text(global.requireView(), "Glue-up clamps for sale"));
        // Filter & sort: the title's filter icon lists the network's filters, and the ticked Events row stays drawn
        android.view.ViewGroup icons = global.getTitleComponent().getLayout().getRightGroup();
        assertTrue(icons.getChildAt(icons.getChildCount() - 1).findViewById(com.syrino.android.R.id.icon_image).getPaddingLeft() > 0); // the 24dp icon sits padded in its 48dp cell
        Harness.tap(icons.getChildAt(icons.getChildCount() - 1));
        FeedQueryFragment query = Harness.waitFor(() -> Harness.find(activity, FeedQueryFragment.class));
        Harness.waitFor(() -> Harness.text(query.requireView(), "Events"));
        Harness.click(query.requireView(), "Events");
        assertNotEquals(android.graphics.Color.WHITE, Harness.text(query.requireView(), "Events").getCurrentTextColor());
        // the Clear all badge that the ticked filter shows slides away while the list scrolls down, and back when it scrolls up
        android.view.View clearAll = query.requireView().findViewById(com.syrino.android.R.id.floating_toast);
        Harness.waitFor(clearAll::isShown);
        query.mScrollContainer.scrollTo(0, 0);
        query.mScrollContainer.scrollTo(0, 10_000);
        assertTrue(query.mScrollContainer.getScrollY() > 15);
        Harness.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return clearAll.getTranslationY() >= clearAll.getHeight();
        });
        query.mScrollContainer.scrollTo(0, 0);
        Harness.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return clearAll.getTranslationY() == 0;
        });
        // Done: the feed reloads with the filter and shows only the events, Ada's post gone from the list
        com.syrino.android.ui.dialogs.FullScreenContainerDialog popup = Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class);
        Harness.click(popup != null ? popup.requireView() : query.requireView(), activity.getString(com.syrino.android.R.string.done).toUpperCase()); // the title shows its button in capitals
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class) != null && Harness.text(global.requireView(), "Glue-up clamps for sale") == null);
        Harness.waitFor(() -> global.feedModel.getCount() > 0 && !global.getFeedComponent().isRefreshing());
        Set<String> filtered = new HashSet<>();
        for (int i = 0; i < global.feedModel.getCount(); i++) filtered.add(global.feedModel.getItem(i).getFeedData().post.text);
        assertTrue(filtered.toString(), filtered.contains("Bring a project. #woodwork"));
        assertFalse(filtered.toString(), filtered.contains("Glue-up clamps for sale") || filtered.contains("Finished my first dovetail box today."));
        // Filter & sort again: Events off and "Oldest first" on; Done brings the feed back oldest first
        icons = global.getTitleComponent().getLayout().getRightGroup();
        Harness.tap(icons.getChildAt(icons.getChildCount() - 1));
        FeedQueryFragment sort = Harness.waitFor(() -> Harness.find(activity, FeedQueryFragment.class));
        Harness.waitFor(() -> Harness.text(sort.requireView(), "Oldest first"));
        Harness.click(sort.requireView(), "Events");
        Harness.click(sort.requireView(), "Oldest first");
        popup = Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class);
        Harness.click(popup != null ? popup.requireView() : sort.requireView(), activity.getString(com.syrino.android.R.string.done).toUpperCase());
        Harness.waitFor(() -> {
            java.util.List<String> order = new java.util.ArrayList<>();
            for (int i = 0; i < global.feedModel.getCount(); i++) order.add(global.feedModel.getItem(i).getFeedData().post.text);
            return order.contains("Glue-up clamps for sale") && order.indexOf("Finished my first dovetail box today.") < order.indexOf("Glue-up clamps for sale");
        });
        // a card shows the badge of the space it was posted in, and its tap opens that space
        Harness.tap(Harness.waitFor(() -> Harness.collect(global.requireView(), com.syrino.android.ui.views.BadgeView.class).stream().filter(b -> "Workshop".equals(b.getTitle())).findFirst().orElse(null)));

        ContextualFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, ContextualFeedFragment.class));
        // the space's tab labels show, in a colour that differs from the bar behind them
        android.view.View tabs = Harness.find(activity, com.syrino.android.features.flexspaces.fragments.SolmeBexFragment.class).getBinding().tabLayoutComponent.tabLayout;
        for (String name : new String[]{"Feed", "Events", "Members"}) {
            android.widget.TextView label = Harness.waitFor(() -> Harness.text(tabs, name));
            assertTrue(name, label.getGlobalVisibleRect(new android.graphics.Rect()));
            assertNotEquals(name, behind(label), label.getCurrentTextColor());
        }
        // Ben, a member, starts a post from the space's own pencil button, and it is posted in the Workshop
        android.view.View pencil = Harness.find(activity, com.syrino.android.features.flexspaces.fragments.SolmeBexFragment.class).getBinding().floatingActionButton.getRoot();
        Harness.waitFor(pencil::isShown);
        Harness.tap(pencil);
        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));
        Harness.<android.widget.EditText>waitFor(() -> composer.requireView().findViewById(com.syrino.android.R.id.content_edit_text)).setText("Planed a cherry board.");
        composer.confirmAndSubmit();
        Harness.waitFor(() -> Harness.find(activity, PostFragment.class) == null && Harness.serverGet("networks/1/spaces/11/feed").toString().contains("Planed a cherry board."));
        // pulled to refresh: the space's feed query goes to the server
        Harness.waitFor(() -> feed.isFeedModelInitialized());
        pull(feed.requireView());
        Harness.waitFor(() -> feed.feedModel.getCount() > 0 && !feed.getFeedComponent().isRefreshing());
        Set<String> posts = new HashSet<>();
        for (int i = 0; i < feed.feedModel.getCount(); i++) {
            FeedCard card = feed.feedModel.getItem(i);
            posts.add(card.getFeedData().post.text);
            // a post never edited tells when it was posted, not an edit of 1970
            if (card instanceof PostCard) assertTrue(((PostCard) card).getCreatedOrEditedAt(), ((PostCard) card).getCreatedOrEditedAt().startsWith("2026-"));
        }
        // space 11 holds the dovetail tip; the soldering question of space 12 stays out
        assertTrue(posts.toString(), posts.contains("Finished my first dovetail box today."));
        assertFalse(posts.toString(), posts.contains("Which soldering iron do you recommend?"));
        assertTrue(feed.getFeedComponent().getComponentAdapter().getItemCount() >= feed.feedModel.getCount());

        // Ada posts in the Workshop after the feed loaded: a pull brings her post into the list
        post("Bearer " + ada, "networks/1/post", "{\"space_id\": 11, \"text\": \"Sharpened every chisel.\"}");
        pull(feed.requireView());
        Harness.waitFor(() -> Harness.text(feed.requireView(), "Sharpened every chisel.") != null && !feed.getFeedComponent().isRefreshing());

        // the drawer's Feed shows the network's feed again, reloaded from its first page once: each post once
        com.syrino.android.features.drawer.pages.NavigationDrawerFragment drawer = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.drawer.pages.NavigationDrawerFragment.class));
        for (com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState row : drawer.getViewModel().getDrawerState().getGlobalFeatures())
            if ("Feed".equals(row.getName().get((android.content.Context) activity))) row.onClick();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class) == global && global.feedModel.getCount() > 0 && !global.getFeedComponent().isRefreshing());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Set<String> once = new HashSet<>();
        for (int i = 0; i < global.feedModel.getCount(); i++) assertTrue(global.feedModel.getItem(i).getFeedData().post.text, once.add(global.feedModel.getItem(i).getFeedData().id));

        // while the event is on (the server's clock reads its evening), its card opens on its detail, whose "Happening now"
        // badge and Workshop badge stand side by side in one row, each as wide as it shows
        com.syrino.android.app.time.TimeKeeper.getInstance().setServerTime("2036-12-20T19:00:00Z");
        Harness.waitFor(() -> {
            if (Harness.text(global.requireView(), "Open workshop night") == null) Harness.filledList(global.requireView()).scrollBy(0, 100);
            return Harness.text(global.requireView(), "Open workshop night");
        });
        Harness.click(global.requireView(), "Open workshop night");
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        android.view.View row = Harness.waitFor(() -> {
            for (com.syrino.android.ui.views.BadgeView b : Harness.collect(detail.requireView(), com.syrino.android.ui.views.BadgeView.class))
                if ("Workshop".equals(b.getTitle()) && b.getWidth() > 0) return (android.view.View) b.getParent();
            return null;
        });
        java.util.List<com.syrino.android.ui.views.BadgeView> badges = Harness.collect(row, com.syrino.android.ui.views.BadgeView.class);
        assertEquals(2, badges.size());
        assertEquals("Workshop", badges.get(1).getTitle());
        assertTrue(badges.get(0).getRight() <= badges.get(1).getLeft() && badges.get(0).getTop() < badges.get(1).getBottom() && badges.get(1).getTop() < badges.get(0).getBottom());
        for (com.syrino.android.ui.views.BadgeView badge : badges) {
            int shown = badge.getWidth();
            badge.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED); // as wide as its words need, not the row
            assertEquals(badge.getTitle(), badge.getMeasuredWidth(), shown);
            assertTrue(badge.getTitle(), shown < row.getWidth());
        }
        com.syrino.android.app.time.TimeKeeper.getInstance().sync();
    }

    /** Pulls the list down as a finger does (a down on it, a drag of 280 px, an up) and lets the spinner settle. */
    public static void pull(android.view.View root) {
        android.view.View list = Harness.collect(root, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class).get(0);
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i < 8 ? 2 : 1, seen.centerX(), seen.centerY() + i * 35, 0);
            list.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Robolectric draws no frames, so the spinner's settling animation never reports its end to the view: end it as a drawn frame would
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            if (!(((android.view.ViewGroup) list).getChildAt(i) instanceof android.widget.ImageView)) continue;
            try {
                java.lang.reflect.Method end = android.view.View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(((android.view.ViewGroup) list).getChildAt(i));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e.getCause() != null ? e.getCause() : e);
            }
        }
        Harness.waitFor(() -> true);
    }

    /** The colour that the nearest filled background behind the view paints (the window's white when none). */
    private static int behind(android.view.View view) {
        for (android.view.ViewParent p = view.getParent(); p instanceof android.view.View; p = p.getParent()) {
            android.graphics.drawable.Drawable d = ((android.view.View) p).getBackground();
            int c = d instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) d).getColor()
                    : d instanceof com.google.android.material.shape.MaterialShapeDrawable && ((com.google.android.material.shape.MaterialShapeDrawable) d).getFillColor() != null
                    ? ((com.google.android.material.shape.MaterialShapeDrawable) d).getFillColor().getDefaultColor() : 0;
            if (android.graphics.Color.alpha(c) == 255) return c;
        }
        return android.graphics.Color.WHITE;
    }

    /** Ada acting on her own device: a POST to the server with her (or the app's) credentials. */
    public static com.google.gson.JsonObject post(String auth, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("syrino.server.url") + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", auth);
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) { out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
