package com.syrino.android;

import static org.junit.Assert.assertNotNull;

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

        // changing the contrast mode recreates the activity and boots again with the saved session: it ends on the main tabs
        App.setAppContrastMode(AppContrastMode.DARK);
        MainActivity again = Harness.waitFor(() -> MBApplication.getMainActivity() != activity ? MBApplication.getMainActivity() : null);
        assertNotNull(Harness.waitFor(() -> Harness.find(again, MainFragment.class)));
    }
}
