/*
 * Starts a local test server with the multispeaker feature on, then has the signed-in member
 * create and join a live space under space 11 as broadcaster, invite attendee 102, list the room's
 * participants, demote 102 and try to demote broadcaster 101. Each change is checked twice: on the
 * app's avatar objects and on the server's attendee list read by role. Callback results are
 * carried out through atomic holders and awaited with waitFor, so every step waits for the one
 * before it to finish.
 */
package com.syrino.android.features.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.syrino.android.Harness;
import com.syrino.android.app.models.spaces.api.LiveSpace;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.models.people.LiveSpacePresence;
import com.syrino.android.features.live.data.ChimeMeetingData;
import com.syrino.android.features.live.data.LiveAttendeeData;
import com.syrino.android.features.live.models.GlobalLiveSpaces;
import com.syrino.android.features.live.models.LiveAttendeeAvatar;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.server.AppServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live speakers (multispeaker): the speaker invites a member to speak, the room lists him as invited, and he is demoted to viewer. */
@RunWith(RobolectricTestRunner.class)
public class LiveSpeakerInviteTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
        // The feature is switched on once for the whole class, before the test signs in.
        server.setNetworkFeature("multispeaker", true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aSpeakerInvitesAMemberAndDemotesHimButNotTheBroadcaster() {
        MainActivity activity = Harness.signedIn();
        AtomicReference<OwnableSpace> workshop = new AtomicReference<>();
        OwnableSpace.Companion.getOrFetch(activity, 11L, workshop::set, e -> { throw new AssertionError(e.getMessage()); });
        AtomicReference<ChimeMeetingData> meeting = new AtomicReference<>();
        LiveSpace.Companion.createAndJoin(activity, LiveBroadcast.Companion.createForSpeaker(Harness.waitFor(workshop::get)), meeting::set,
                e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(meeting::get);
        GlobalLiveSpaces online = Network.Companion.current().getOnlineLiveSpaces();
        online.fetch(activity);
        Harness.waitFor(() -> online.hasOnlineLive(11L));
        LiveSpace live = online.getFromParent(11L);

        // Only attendeeId is set, since that id is all the invite is given to name its member.
        LiveAttendeeData bob = new LiveAttendeeData();
        bob.attendeeId = 102L;
        AtomicBoolean invited = new AtomicBoolean();
        live.inviteLiveAttendees(activity, List.of(LiveAttendeeAvatar.create(bob)), () -> invited.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(invited::get);
        // role reads the server's record, so this checks that the invite reached the server and
        // not just local state.
        assertEquals("invitee", role(live, 102L));

        // the room's list shows the broadcaster speaking and the member invited
        LiveSpacePresence presence = live.getParticipantPresence();
        AtomicReference<Integer> fetched = new AtomicReference<>();
        // The Integer handed to the callback only serves as the signal that the page has loaded.
        presence.fetchNext(activity, fetched::set, e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(fetched::get);
        // 101 is the signed-in broadcaster and 102 the invited member.
        LiveAttendeeAvatar listedBob = listed(presence, 102L), listedAda = listed(presence, 101L);
        assertTrue(listedBob.isInvitee());
        assertTrue(listedAda.isSpeaker());

        AtomicBoolean demoted = new AtomicBoolean();
        live.demoteLiveAttendee(activity, listedBob, () -> demoted.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(demoted::get);
        // The listed avatar is updated in place, and the server's record agrees.
        assertEquals("viewer", listedBob.getRole());
        assertEquals("viewer", role(live, 102L));

        // the broadcaster can't be demoted: refused, and the room keeps him speaking
        AtomicReference<CommandError> refused = new AtomicReference<>();
        live.demoteLiveAttendee(activity, listedAda, () -> { }, refused::set);
        assertEquals(422, Harness.waitFor(refused::get).getStatus());
        // A refused demotion leaves the local avatar unchanged as well as the server's role.
        assertTrue(listedAda.isSpeaker());
        assertEquals("speaker", role(live, 101L));
    }

    private static LiveAttendeeAvatar listed(LiveSpacePresence presence, long id) {
        // The member list holds a wider type, so each entry is type-checked before the cast;
        // orElseThrow fails the test if the id is not listed.
        return (LiveAttendeeAvatar) presence.getMutableMemberList().stream()
                .filter(a -> a instanceof LiveAttendeeAvatar && ((LiveAttendeeAvatar) a).getId() == id).findFirst().orElseThrow();
    }

    private static String role(LiveSpace live, long member) {
        // Scans the server's attendee items for the id and returns null when it is absent, so an
        // assertEquals on a role then fails and shows null.
        for (JsonElement a : Harness.serverGet("networks/1/live_spaces/" + live.getId() + "/attendees").getAsJsonObject().getAsJsonArray("items"))
            if (a.getAsJsonObject().get("id").getAsLong() == member) return a.getAsJsonObject().get("role").getAsString();
        return null;
    }
}
