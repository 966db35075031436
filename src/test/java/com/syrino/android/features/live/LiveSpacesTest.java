/*
 * Runs one long scenario against a local test server. First, with the default uncaught-exception
 * handler swapped for one that records any crash, a second member starts and ends broadcasts
 * through direct server requests while the test waits for the shared online list to follow the
 * realtime events. Then the signed-in member creates and joins a live space as broadcaster, finds
 * it listed under space 11, leaves it, and has a viewer join refused. It ends with a deep link, a
 * broadcast whose parent cannot load, and the drawer's Compose list, which the two helpers search.
 */
package com.syrino.android.features.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.models.spaces.api.LiveSpace;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.SpaceFeedTest;
import com.syrino.android.features.live.data.ChimeMeetingData;
import com.syrino.android.features.live.models.GlobalLiveSpaces;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live spaces: going live under a space creates the live space and joins it as speaker; it shows online until the speaker leaves. */
@RunWith(RobolectricTestRunner.class)
public class LiveSpacesTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void goingLiveShowsTheSpaceOnlineUntilTheSpeakerLeaves() {
        MainActivity activity = Harness.signedIn();
        // One network-wide list is read by every step, and it is updated both by realtime events
        // and by the explicit fetch calls further down.
        GlobalLiveSpaces online = Network.Companion.current().getOnlineLiveSpaces();

        // another member starts and ends a broadcast while the main screen (with its live gallery) shows:
        // the realtime events reach the online list, and no exception ends the realtime thread
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // compareAndSet keeps only the first throwable, so a later failure cannot hide the one
        // that started the trouble.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.compareAndSet(null, e));
        try {
            // These requests go straight to the server under the second member's token, so the app
            // can learn of each broadcast only through its realtime events.
            String ben = "Bearer " + server.signInWithSso("ben@example.com");
            long first = SpaceFeedTest.post(ben, "networks/1/parent_spaces/11/create_live_space", "{}").get("id").getAsLong();
            Harness.waitFor(() -> online.hasOnlineLive(11L));
            SpaceFeedTest.post(ben, "networks/1/live_spaces/" + first + "/end", "{}");
            // the next start comes after the stop on the same realtime thread: once it shows, the stop is handled
            long second = SpaceFeedTest.post(ben, "networks/1/parent_spaces/11/create_live_space", "{}").get("id").getAsLong();
            // Matching the id, rather than calling hasOnlineLive, tells the second broadcast apart
            // from the first in case the first is still listed.
            Harness.waitFor(() -> online.getFromParent(11L).getId() == second);
            assertNull(crash.get());
            SpaceFeedTest.post(ben, "networks/1/live_spaces/" + second + "/end", "{}");
            Harness.waitFor(online::isEmpty);
            assertNull(crash.get());
        } finally {
            // Restoring the saved handler in finally keeps the recording handler from outliving
            // this block, even when a wait or an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        AtomicReference<OwnableSpace> workshop = new AtomicReference<>();
        // The callback hands the space out through the AtomicReference, and the waitFor on the
        // next line polls until it has been set.
        OwnableSpace.Companion.getOrFetch(activity, 11L, workshop::set, e -> { throw new AssertionError(e.getMessage()); });
        LiveBroadcast broadcast = LiveBroadcast.Companion.createForSpeaker(Harness.waitFor(workshop::get));
        AtomicReference<ChimeMeetingData> meeting = new AtomicReference<>();
        LiveSpace.Companion.createAndJoin(activity, broadcast, meeting::set, e -> { throw new AssertionError(e.getMessage()); });
        // The broadcaster flag shows that createForSpeaker joined this member as the speaker and
        // not as a viewer.
        assertTrue(Harness.waitFor(meeting::get).broadcaster);

        // This broadcast was created through the app, so the test refreshes the list itself rather
        // than waiting on a realtime event.
        online.fetch(activity);
        Harness.waitFor(() -> online.hasOnlineLive(11L));
        LiveSpace live = online.getFromParent(11L);
        assertEquals("Workshop", live.getParentTag().getName().get((android.content.Context) activity));

        AtomicBoolean left = new AtomicBoolean();
        live.leaveAsSpeaker(activity, () -> left.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(left::get);
        // A second fetch after leaving is what drops the ended space from the list.
        online.fetch(activity);
        Harness.waitFor(() -> !online.hasOnlineLive(11L));

        // an ended live space can no longer be watched
        AtomicReference<CommandError> refused = new AtomicReference<>();
        live.joinAsViewer(activity, data -> { }, refused::set);
        // The refusal arrives on the error callback; 422 is the status the server gives for
        // joining an ended live space.
        assertEquals(422, Harness.waitFor(refused::get).getStatus());

        // a space's live_spaces/new link opens the broadcast dialog
        com.syrino.android.app.navigation.deeplink.DeepLinkManager.handleLink("android://spaces/1/spaces/11/live_spaces/new");
        com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog broadcastDialog = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog.class));
        broadcastDialog.dismiss();

        // a broadcast under a space the server cannot load: the loading window closes and the error shows
        com.syrino.android.features.live.data.LiveSpaceData lost = new com.syrino.android.features.live.data.LiveSpaceData();
        // Ids 998 and 999 are chosen outside the server's data, so loading the parent space fails
        // and the dialog has to take its error path.
        lost.id = 998;
        lost.parentTag.id = 999;
        lost.parentTag.type = "SolmeBex";
        com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog.show(LiveSpace.Companion.getOrCreate(lost));
        // One poll checks both conditions together, so the wait ends only when the error text is
        // showing and the loading dialog fragment is gone at the same moment; the dialog it
        // returns is then dismissed.
        Harness.waitFor(() -> {
            com.syrino.android.ui.dialogs.SmallDialog shown = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
            return shown != null && shown.getView() != null && Harness.text(shown.getView(), activity.getString(com.syrino.android.R.string.something_went_wrong)) != null
                    && Harness.find(activity, com.syrino.android.ui.dialogs.LoadingDialog.LoadingDialogFragment.class) == null ? shown : null;
        }).dismiss();

        // the drawer offers "Go live in the network"
        activity.openDrawer(true);
        com.syrino.android.features.drawer.pages.NavigationDrawerFragment drawer =
                Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.drawer.pages.NavigationDrawerFragment.class));
        String goLive = activity.getString(com.syrino.android.R.string.go_live_network);
        Harness.waitFor(() -> {
            // The drawer is drawn with Compose, and its semantics tree changes only as frames run,
            // so each poll idles the main looper for 100 ms first.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // frames
            androidx.compose.ui.semantics.SemanticsNode root = composeRoot(drawer.requireView());
            if (root == null) return null;
            // With a null text filter, node returns the first scrollable node; scrolling it 2000
            // px along y brings lower items of a lazy list into composition.
            androidx.compose.ui.semantics.SemanticsNode list = node(root, androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getScrollBy(), null);
            if (list != null) list.getConfig().get(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getScrollBy()).getAction().invoke(0f, 2000f);
            // A non-null node ends the wait, and the node itself is not used afterwards.
            return node(root, androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText(), goLive);
        });
    }

    /** The semantics root of the Compose view under the given view, or null. */
    private static androidx.compose.ui.semantics.SemanticsNode composeRoot(android.view.View view) {
        // The Compose host view implements ViewRootForTest; the unmerged root keeps each child's
        // own text instead of folding it into its parent.
        if (view instanceof androidx.compose.ui.platform.ViewRootForTest)
            return ((androidx.compose.ui.platform.ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
        // The search is depth-first, so the first Compose host met in child order wins.
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.compose.ui.semantics.SemanticsNode found = composeRoot(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The first node under the given one that holds the key (and, for a text key, the given words). */
    private static androidx.compose.ui.semantics.SemanticsNode node(androidx.compose.ui.semantics.SemanticsNode at, androidx.compose.ui.semantics.SemanticsPropertyKey<?> key, String words) {
        // The text property holds a list of annotated strings, so String.valueOf turns it into a
        // single string to search; a null words matches any node holding the key.
        if (at.getConfig().contains(key) && (words == null || String.valueOf(at.getConfig().get(key)).contains(words))) return at;
        // Pre-order: a node is tested before its children, so the outermost match is returned.
        for (androidx.compose.ui.semantics.SemanticsNode child : at.getChildren()) {
            androidx.compose.ui.semantics.SemanticsNode found = node(child, key, words);
            if (found != null) return found;
        }
        return null;
    }
}
