/*
 * Puts a signed-in MainActivity into maintenance and checks the resulting ErrorFragment end to
 * end. The notice is set on the AppServer first, and App.beginMaintenance then shows the error
 * screen. While that screen is up the app reports an error state and DeepLinkManager declines
 * links. Tapping the try-again label then starts MainActivity again and finishes the current one.
 */
package com.syrino.android.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Maintenance: the blocking error screen shows the server's notice, refuses links and relaunches the app. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceScreenTest {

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
    public void maintenanceShowsTheServersNoticeAndTryAgainRelaunches() {
        MainActivity activity = Harness.signedIn();
        // Set before beginMaintenance so that the notice shown is this one.
        server.setMaintenanceMessage("Back at noon after the upgrade.");

        App.beginMaintenance(activity);
        ErrorFragment error = Harness.waitFor(() -> Harness.find(activity, ErrorFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(error.requireView(), "Back at noon after the upgrade.")));
        assertTrue(App.isErrorState());
        // links are refused while the app is blocked
        assertFalse(DeepLinkManager.handleLink("android://spaces/1/posts/201"));

        // Found by the localized try_again string rather than by a view id.
        TextView tryAgain = Harness.text(error.requireView(), activity.getString(com.syrino.android.R.string.try_again));
        assertNotNull(tryAgain);
        Harness.tap(tryAgain);
        // Read at once after the tap, without waiting, so the tap itself is expected to start the
        // relaunch intent.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
