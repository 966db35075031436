package com.syrino.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.theme.AppContrastMode;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MBApplication and MainActivity boot against the server stand-in on this machine; a boot with a saved session ends on the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void withoutSessionTheBootEndsOnSignInAndSigningInShowsTheFeed() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        // the network's posts from the server fill the feed's list
        RecyclerView list = Harness.waitFor(() -> {
            for (RecyclerView l : Harness.collect(feed.requireView(), RecyclerView.class)) {
                if (l.getAdapter() != null && l.getAdapter().getItemCount() > 0) return l;
            }
            return null;
        });
        // a member's question is among them
        int[] at = {0};
        assertNotNull(Harness.waitFor(() -> {
            TextView question = Harness.text(list, "Which soldering iron do you recommend?");
            if (question == null) list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            return question;
        }));

        // refreshing the network tells a collector of its flow, which already holds the same network
        com.syrino.android.app.models.spaces.api.Network network = com.syrino.android.app.models.spaces.api.Network.current();
        int[] seen = {0};
        boolean[] refreshed = {false};
        com.syrino.android.extensions.FlowKtKt.collectLifecycleAware(network.getFlow(), activity, androidx.lifecycle.Lifecycle.State.STARTED, (value, next) -> { seen[0]++; return kotlin.Unit.INSTANCE; });
        Harness.waitFor(() -> seen[0] >= 1);
        network.refresh(null, () -> refreshed[0] = true, error -> { });
        Harness.waitFor(() -> refreshed[0]);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("emissions: " + seen[0], seen[0] >= 2);

        // changing the contrast mode recreates the activity and boots again with the saved session: it ends on the main tabs
        App.setAppContrastMode(AppContrastMode.DARK);
        MainActivity again = Harness.waitFor(() -> MBApplication.getMainActivity() != activity ? MBApplication.getMainActivity() : null);
        assertNotNull(Harness.waitFor(() -> Harness.find(again, MainFragment.class)));
    }
}
