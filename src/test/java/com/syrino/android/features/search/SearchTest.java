package com.syrino.android.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.shared.data.DraftMiveRo;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.MemberFeedFragment;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.server.AppServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 29: a search from the Search tab (tapped on the Profile tab) shows a post made a moment before, nothing
 * for a nonsense word, a space by its name and a matching post once, whose list a pull leaves with no refresh turning;
 * the search link with a term lists the server's one match for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /** The shown, laid-out text with the words, or null. */
    private static TextView onScreen(View root, String words) {
        TextView view = Harness.text(root, words);
        return view != null && view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
    }

    /** Types the term into the search bar and lets its debounce pass. */
    private static void type(SearchFragment search, String term) {
        EditText field = search.requireView().findViewById(R.id.field_input);
        field.setText(term);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void searchTabFindsANewPostAndNothingForNonsenseAndTheLinkListsTheMatch() {
        // Ben posts in the Workshop
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        Harness.waitFor(() -> feed.feedModel.getCount() > 0);
        AtomicReference<OwnableSpace> workshop = new AtomicReference<>();
        OwnableSpace.Companion.getSpaceById(feed, 11L, workshop::set, e -> {});
        PostFragment.create(DraftMiveRo.createForSpace(Harness.waitFor(workshop::get))).show();
        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));
        EditText content = Harness.waitFor(() -> composer.requireView().findViewById(R.id.content_edit_text));
        content.setText("Glued up a walnut tray.");
        composer.confirmAndSubmit();
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/11/feed").toString().contains("Glued up a walnut tray."));

        // on the Profile tab, the Search tab opens search, which finds the new post and nothing for a nonsense word
        MainFragment main = Harness.find(activity, MainFragment.class);
        TabLayout tabs = main.requireView().findViewById(R.id.tab_layout);
        Harness.tap(tabs.getTabAt(4).view);
        Harness.waitFor(() -> Harness.find(activity, MemberFeedFragment.class));
        Harness.tap(tabs.getTabAt(2).view);
        SearchFragment search = Harness.waitFor(() -> Harness.find(activity, SearchFragment.class));
        View clear = search.requireView().findViewById(R.id.icon_clear);
        assertFalse(clear.isShown()); // the empty bar shows no Clear
        assertNotNull(((ImageView) search.requireView().findViewById(R.id.icon_back_arrow)).getDrawable()); // the bar's icons draw a picture
        assertNotNull(((ImageView) search.requireView().findViewById(R.id.search_icon)).getDrawable());
        type(search, "walnut");
        TextView found = Harness.waitFor(() -> onScreen(search.requireView(), "Glued up a walnut tray."));
        assertNotEquals(activity.getColor(R.color.grey_1), found.getCurrentTextColor()); // reads on the grey_1 screen
        assertTrue(clear.isShown()); // a term shows Clear, whose tap empties the field and hides it
        Harness.tap(clear);
        assertEquals("", ((EditText) search.requireView().findViewById(R.id.field_input)).getText().toString());
        assertFalse(clear.isShown());
        type(search, "qzxwv");
        assertNotNull(Harness.waitFor(() -> onScreen(search.requireView(), "No results")));
        assertNull(Harness.text(search.requireView(), "walnut"));
        // a space's name finds the space, shown as its own result row
        type(search, "Electronics");
        TextView space = Harness.waitFor(() -> Harness.collect(search.requireView(), TextView.class).stream()
                .filter(v -> v.getId() == R.id.body && "Electronics".contentEquals(v.getText()) && v.getWidth() > 0).findFirst().orElse(null));
        assertNotEquals(activity.getColor(R.color.grey_1), space.getCurrentTextColor());
        // a member's row shows a location icon that draws a picture
        type(search, "Cleo");
        ImageView pin = Harness.waitFor(() -> Harness.collect(search.requireView(), ImageView.class).stream().filter(v -> v.getId() == R.id.support_icon).findFirst().orElse(null));
        assertNotNull(pin.getDrawable());
        // a post that both the term typed so far and the whole term find is listed once
        type(search, "dove");
        type(search, "dovetail");
        TextView tip = Harness.waitFor(() -> onScreen(search.requireView(), "Finished my first dovetail box today."));
        View badge = ((View) tip.getParent()).findViewById(R.id.space_name_badge);
        TextView name = badge.findViewById(R.id.title_textview);
        assertEquals("Workshop", name.getText().toString()); // the post's space badge shows its whole name
        assertTrue(name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= name.getPaint().measureText("Workshop"));
        int shown = badge.getWidth();
        badge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // as wide as its name and bar need, not a set width
        assertEquals(badge.getMeasuredWidth(), shown);
        long settled = System.currentTimeMillis() + 2000; // later pages have come in
        Harness.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, Harness.collect(search.requireView(), TextView.class).stream().filter(v -> v.getText().toString().contains("Finished my first dovetail box today.")).count());
        assertEquals(1, SearchResults.INSTANCE.getCount());
        // nothing refreshes the results, so a finger pull on them leaves no refresh circle turning
        View row = onScreen(search.requireView(), "Finished my first dovetail box today.");
        View pulled = row;
        while (!(pulled instanceof SwipeRefreshLayout)) pulled = (View) pulled.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, at[0] + 10, at[1] + 10 + 80 * Math.min(i, 5), 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((SwipeRefreshLayout) pulled).isRefreshing());
        // the hashtag woodwork finds the Workshop's event, whose space badge is as wide as the space's name, not the row
        type(search, "woodwork");
        TextView night = Harness.waitFor(() -> onScreen(search.requireView(), "Open workshop night"));
        View eventBadge = ((View) night.getParent()).findViewById(R.id.space_name_badge);
        TextView eventSpace = eventBadge.findViewById(R.id.title_textview);
        assertEquals("Workshop", eventSpace.getText().toString());
        assertTrue(eventSpace.getWidth() - eventSpace.getTotalPaddingLeft() - eventSpace.getTotalPaddingRight() >= eventSpace.getPaint().measureText("Workshop"));
        int eventShown = eventBadge.getWidth();
        eventBadge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(eventBadge.getMeasuredWidth(), eventShown);
        assertTrue(eventShown < ((View) night.getParent()).getWidth());
        // the scope badge over the results is as wide as what it shows, too, not its row
        View scope = Harness.waitFor(() -> Harness.collect(search.requireView(), View.class).stream().filter(v -> v.getId() == R.id.basic_filter_badge && v.getWidth() > 0).findFirst().orElse(null));
        int scopeShown = scope.getWidth();
        scope.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(scope.getMeasuredWidth(), scopeShown);
        assertTrue(scopeShown < ((View) scope.getParent()).getWidth());

        // the search link with a term hands it to the program's results, which hold the server's one match
        DeepLinkManager.handleLink("android://spaces/1/spaces/1/search?term=dovetail");
        SearchFragment linked = Harness.waitFor(() -> Harness.find(activity, SearchFragment.class) != search ? Harness.find(activity, SearchFragment.class) : null);
        SearchResults.INSTANCE.fetchNext(linked, count -> {}, error -> { throw new AssertionError(error.getMessage()); });
        Harness.waitFor(() -> SearchResults.INSTANCE.getCount() > 0);
        for (int i = 0; i < SearchResults.INSTANCE.getCount(); i++) assertEquals("post-201", SearchResults.INSTANCE.getItem(i).id);
    }
}
