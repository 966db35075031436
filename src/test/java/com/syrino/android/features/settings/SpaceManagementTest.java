/*
 * Opens the management screen for space 11 with a navigation command, checks that leaving is
 * offered, flips the first switch, and polls the server until the space reports notifications off.
 * It then collects the stored space's flow, refreshes the space, and expects a second emission
 * even though the value is the same. Last, it copies an OwnableSpaceData and checks that the copy
 * keeps every field set on the original.
 */
package com.syrino.android.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.syrino.android.Harness;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.space.OwnableSpaceData;
import com.syrino.android.features.settings.fragments.SpaceManagementFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 51: a space's personal settings open from its command; the alerts switch is stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class SpaceManagementTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void spaceSettingsShowTheStoredSwitchAndTurningItOffReachesTheServer() {
        MainActivity activity = Harness.signedIn();
        // 11 is the Workshop's id, used again below for the server check and the stored space.
        NavigationKt.sendNavigationCommand(new NavigateToSpaceManagementSettings(11, () -> { }, null));
        SpaceManagementFragment screen = Harness.waitFor(() -> Harness.find(activity, SpaceManagementFragment.class));
        // Workshop has three members and is free, so leaving is offered
        assertNotNull(Harness.waitFor(() -> Harness.text(screen.requireView(), "Leave Space")));
        // The alerts switch is taken to be the first CompoundButton in view order.
        List<CompoundButton> switches = Harness.collect(screen.requireView(), CompoundButton.class);
        assertTrue("the switch starts on, as the server stores it", switches.get(0).isChecked());
        click(switches.get(0));
        // The outer wait repeats the whole block; each pass fetches the space from the server
        // anew, blocks until its callback arrives, and passes once receiveNotifications reads
        // false.
        Harness.waitFor(() -> {
            AtomicReference<SolmeBex> space = new AtomicReference<>();
            SolmeBex.refreshSpace(null, 11, space::set, error -> { });
            return !Harness.waitFor(space::get).getReceiveNotifications();
        });

        // refreshing the stored space tells a collector of its flow, which already holds the same space
        SolmeBex workshop = SolmeBex.get(11);
        // One-element arrays let the lambdas below change the counters, since captured locals must
        // be effectively final.
        int[] seen = {0};
        boolean[] refreshed = {false};
        // Values are collected only while the activity is at least STARTED; the callback returns
        // Unit to satisfy the Kotlin function type.
        com.syrino.android.extensions.FlowKtKt.collectLifecycleAware(workshop.getFlow(), activity, androidx.lifecycle.Lifecycle.State.STARTED, (value, next) -> { seen[0]++; return kotlin.Unit.INSTANCE; });
        // Waiting for the first emission keeps it apart from the one that the refresh should
        // cause.
        Harness.waitFor(() -> seen[0] >= 1);
        workshop.refresh(null, () -> refreshed[0] = true, error -> { });
        Harness.waitFor(() -> refreshed[0]);
        // Running queued main-looper work delivers the refresh's emission before the count is
        // checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("emissions: " + seen[0], seen[0] >= 2);

        // a copy of a space's data is of its own class and keeps its own fields
        OwnableSpaceData data = new OwnableSpaceData();
        data.id = 11;
        data.hostCount = 2;
        data.privacy = "private";
        data.inviteLink = "https://example.com/invite";
        data.getHostSilo().name = "Host";
        OwnableSpaceData copy = (OwnableSpaceData) data.copy();
        // Joining the five fields into one string checks them all at once, and a failure shows
        // every value.
        assertEquals("11 2 private https://example.com/invite Host",
                copy.id + " " + copy.hostCount + " " + copy.privacy + " " + copy.inviteLink + " " + copy.getHostSilo().name);
    }

    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        Harness.tap(view);
    }
}
