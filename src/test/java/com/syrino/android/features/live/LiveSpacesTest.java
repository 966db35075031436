package com.syrino.android.features.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.models.spaces.api.LiveSpace;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MainActivity;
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
        AtomicReference<OwnableSpace> workshop = new AtomicReference<>();
        OwnableSpace.Companion.getOrFetch(activity, 11L, workshop::set, e -> { throw new AssertionError(e.getMessage()); });
        LiveBroadcast broadcast = LiveBroadcast.Companion.createForSpeaker(Harness.waitFor(workshop::get));
        AtomicReference<ChimeMeetingData> meeting = new AtomicReference<>();
        LiveSpace.Companion.createAndJoin(activity, broadcast, meeting::set, e -> { throw new AssertionError(e.getMessage()); });
        assertTrue(Harness.waitFor(meeting::get).broadcaster);

        GlobalLiveSpaces online = Network.Companion.current().getOnlineLiveSpaces();
        online.fetch(activity);
        Harness.waitFor(() -> online.hasOnlineLive(11L));
        LiveSpace live = online.getFromParent(11L);
        assertEquals("Workshop", live.getParentTag().getName().get((android.content.Context) activity));

        AtomicBoolean left = new AtomicBoolean();
        live.leaveAsSpeaker(activity, () -> left.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(left::get);
        online.fetch(activity);
        Harness.waitFor(() -> !online.hasOnlineLive(11L));

        // an ended live space can no longer be watched
        AtomicReference<CommandError> refused = new AtomicReference<>();
        live.joinAsViewer(activity, data -> { }, refused::set);
        assertEquals(422, Harness.waitFor(refused::get).getStatus());
    }
}
