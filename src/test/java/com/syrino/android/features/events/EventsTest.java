package com.syrino.android.features.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.time.TimeWizard;
import com.syrino.android.app.time.format.TimeFormat;
import com.syrino.android.features.events.screens.RsvpMembersFragment;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.ZonedDateTimeKt;
import com.syrino.android.app.navigation.commands.NavigateToEvents;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.events.screens.EventsList;
import com.syrino.android.features.events.screens.RsvpMembersFragment;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events: the list opens from the navigation command, and an RSVP answer from the event screen reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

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

    @Test
    public void eventsListShowsTheServersEventAndRsvpIsStored() {
        MainActivity activity = Harness.signedIn();
        // the feed's event card shows its date and place whole in its top bar, where a finger reaches them
        com.syrino.android.features.feed.screens.GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.GlobalFeedFragment.class));
        for (String words : new String[] {TimeWizard.formatSmart("2036-12-20T18:00:00Z"), "Community hall"}) {
            TextView shown = Harness.waitFor(() -> { // scrolled to as a finger does
                TextView text = Harness.text(feed.requireView(), words);
                if (text == null) Harness.filledList(feed.requireView()).scrollBy(0, 100);
                else text.requestRectangleOnScreen(new android.graphics.Rect(0, 0, text.getWidth(), text.getHeight()), true);
                return text;
            });
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue(words + " cut off", shown.getGlobalVisibleRect(seen) && seen.height() >= shown.getLayout().getHeight() + shown.getTotalPaddingTop() + shown.getTotalPaddingBottom());
        }
        NavigationKt.sendNavigationCommand(new NavigateToEvents(1L, "upcoming", () -> {}, null));
        EventsList list = Harness.waitFor(() -> Harness.find(activity, EventsList.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(list.requireView(), "Open workshop night")));
        // the server's one event shows once, with its start formatted (not a raw timestamp), once paging settles
        long settled = System.currentTimeMillis() + 3000;
        Harness.waitFor(() -> System.currentTimeMillis() > settled);
        int rows = 0;
        for (TextView shown : Harness.collect(list.requireView(), TextView.class)) if (shown.getText().toString().contains("Open workshop night")) rows++;
        assertEquals(1, rows);
        Event listed = new Event(EventData.Companion.createFromInstance(list.getLastItem()));
        assertNotNull(Harness.text(list.requireView(), ZonedDateTimeKt.formatSmartDateTimeShort(listed.getEventStart(), false).get(list.requireContext())));
        assertNull(Harness.text(list.requireView(), "2026-12-05T08:00:00Z"));

        // the start's time reads as a time of day ("6:00pm")
        assertTrue(TimeWizard.formatStandard(listed.getEventStart(), TimeFormat.Standard.TIME.INSTANCE).matches("\\d{1,2}:\\d{2}[ap]m"));

        // the card's more button offers the event's options
        tap(Harness.waitFor(() -> {
            for (ImageView icon : Harness.collect(list.requireView(), ImageView.class))
                if (icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.more_24) return icon;
            return null;
        }));
        assertNotNull(Harness.waitFor(() -> {
            SmallDialog menu = Harness.find(activity, SmallDialog.class);
            return menu != null && menu.getView() != null ? Harness.text(menu.getView(), activity.getString(R.string.add_to_calendar)) : null;
        }));
        Harness.find(activity, SmallDialog.class).dismiss();
        Harness.waitFor(() -> Harness.find(activity, SmallDialog.class) == null);

        // a tap on the card's title (the text itself, not the card's edge) opens the event
        Harness.tap(Harness.text(list.requireView(), "Open workshop night"));
        // the card opens the event; the RSVP buttons' answer ("no") is stored by the server
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        Event event = ((EventCard) detail.getPostCard()).getEvent();
        assertEquals("yes", event.getResponse());
        assertNotNull(Harness.waitFor(() -> Harness.text(detail.requireView(), "You are going!")));
        event.handleRsvpClick(detail, "no", () -> {}, error -> { throw new AssertionError(error.toString()); });
        assertTrue(Harness.waitFor(() -> {
            for (JsonElement m : Harness.serverGet("networks/1/events/205/members_by_rsvp?rsvp_status=no").getAsJsonArray())
                if (m.getAsJsonObject().get("id").getAsLong() == 101) return true;
            return null;
        }));
        assertTrue(Harness.waitFor(() -> "no".equals(event.getResponse())));
        // the event takes place in its hall, not online
        assertEquals("Community hall", event.getEventLinkName().get((android.content.Context) activity));

        // "See all RSVPs": the title's more icon offers the event's options
        Harness.waitFor(() -> Harness.text(detail.requireView(), "SEE ALL RSVPS"));
        Harness.click(detail.requireView(), "SEE ALL RSVPS");
        RsvpMembersFragment rsvps = Harness.waitFor(() -> Harness.find(activity, RsvpMembersFragment.class));
        // once the answers' tabs are in, no loading window stays over them
        Harness.waitFor(() -> Harness.text(rsvps.requireView(), activity.getString(R.string.going)));
        assertNull(Harness.find(activity, com.syrino.android.ui.dialogs.LoadingDialog.LoadingDialogFragment.class));
        View more = Harness.waitFor(() -> {
            for (ImageView icon : Harness.collect(rsvps.requireView(), ImageView.class))
                if (icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.more_24) return icon;
            return null;
        });
        while (!more.isClickable() && more.getParent() instanceof View) more = (View) more.getParent();
        Harness.tap(more);
        assertNotNull(Harness.waitFor(() -> {
            SmallDialog menu = Harness.find(activity, SmallDialog.class);
            return menu != null && menu.getView() != null ? Harness.text(menu.getView(), "View event") : null;
        }));
        Harness.find(activity, SmallDialog.class).dismiss();
        // all RSVPs: the badge names the answer shown and offers the others; "Not going" shows that tab
        tap(Harness.waitFor(() -> Harness.text(rsvps.requireView(), activity.getString(R.string.going))));
        SmallDialogFragment answers = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        tap(answers.requireView(), activity.getString(R.string.not_going));
        assertTrue(Harness.waitFor(() -> rsvps.getBinding().noSwipeTabPager.getCurrentItem() == 2));
        // the title bar tops the list, and the answer's one member is listed once, however many pages the list asks for
        Harness.waitFor(() -> Harness.text(rsvps.requireView(), "Ada Lind"));
        long paged = System.currentTimeMillis() + 3000;
        Harness.waitFor(() -> System.currentTimeMillis() > paged);
        int[] title = new int[2], row = new int[2];
        rsvps.getBinding().titleLayout.getRoot().getLocationOnScreen(title);
        Harness.filledList(rsvps.requireView()).getChildAt(0).getLocationOnScreen(row);
        assertTrue("title bar at y=" + title[1] + ", first row at y=" + row[1], rsvps.getBinding().titleLayout.getRoot().isShown() && title[1] < row[1]);
        int members = 0;
        for (TextView shown : Harness.collect(rsvps.requireView(), TextView.class)) if (shown.getText().toString().contains("Ada Lind")) members++;
        assertEquals(1, members);

        // the RSVPs of an event whose space the server cannot load: the loading window closes, the error shows and its OK leaves the screen
        com.syrino.android.data.json.FeedData lost = new com.syrino.android.data.json.FeedData();
        com.syrino.android.data.json.TagData gone = new com.syrino.android.data.json.TagData();
        gone.id = 999;
        gone.type = "SolmeBex";
        lost.post.type = "event";
        lost.post.tags = java.util.Collections.singletonList(gone);
        RsvpMembersFragment.create(new EventCard(lost)).show();
        Harness.waitFor(() -> Harness.find(activity, RsvpMembersFragment.class) != rsvps);
        Harness.waitFor(() -> {
            SmallDialog shown = Harness.find(activity, SmallDialog.class);
            return shown != null && shown.getView() != null && Harness.text(shown.getView(), activity.getString(R.string.something_went_wrong)) != null
                    && Harness.find(activity, com.syrino.android.ui.dialogs.LoadingDialog.LoadingDialogFragment.class) == null ? shown : null;
        }).dismiss();
        assertTrue(Harness.waitFor(() -> Harness.find(activity, RsvpMembersFragment.class) == rsvps));
    }
}
