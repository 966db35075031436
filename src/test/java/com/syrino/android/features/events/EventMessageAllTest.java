/*
 * Drives the event "message all" flow against a local server: sign in, send a navigation command
 * to open network 1's upcoming events, open the "Open workshop night" card's detail, and open the
 * message popup from its event card. The popup is checked for one going member, given a message
 * and sent. The test then waits until the server's notifications hold the text and the popup is no
 * longer resumed.
 */
package com.syrino.android.features.events;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.commands.NavigateToEvents;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.events.screens.EventMessageAllPopup;
import com.syrino.android.features.events.screens.EventsList;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events, message all: the host writes to the members who answered yes; the server notifies them, and the popup closes. */
@RunWith(RobolectricTestRunner.class)
public class EventMessageAllTest {

    /**
     * Shared by the class; the test needs it started before it runs.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void messageToGoingMembersReachesThem() {
        MainActivity activity = Harness.signedIn();
        // Network 1 here is the same network whose notifications are read at the end.
        NavigationKt.sendNavigationCommand(new NavigateToEvents(1L, "upcoming", () -> {}, null));
        EventsList list = Harness.waitFor(() -> Harness.find(activity, EventsList.class));
        View card = Harness.waitFor(() -> Harness.text(list.requireView(), "Open workshop night"));
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        // After the climb above, card is the list's row rather than the title text, so the tap
        // lands on the view the list binds.
        Harness.tap(card);
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));

        ((EventCard) detail.getPostCard()).sendMessage(); // the event menu's "Send message"
        EventMessageAllPopup popup = Harness.waitFor(() -> Harness.find(activity, EventMessageAllPopup.class));
        // The count in this label is the number of members who answered yes.
        assertNotNull(Harness.waitFor(() -> Harness.text(popup.requireView(), "Going (1)")));
        // Waited for because the popup's view may be built after the fragment is found; the first
        // EditText found is taken as the message box.
        EditText input = Harness.waitFor(() -> Harness.collect(popup.requireView(), EditText.class).stream().findFirst().orElse(null));
        input.setText("Doors open at six");
        View send = Harness.text(popup.requireView(), "Send message");
        while (!send.hasOnClickListeners()) send = (View) send.getParent(); // the button component's root takes the click
        // send is the nearest ancestor with a click listener, not the label itself.
        Harness.tap(send);
        // Ada answered yes (preselected with maybe): her notifications now hold the message
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/notifications").toString().contains("Doors open at six")));
        // the popup tells the message was sent and closes
        Harness.waitFor(() -> !popup.isResumed());
    }
}
