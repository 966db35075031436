/*
 * Checks a round trip of the push token for the signed-in member. updateFCMInstallation sends the
 * token to the local server, and AppConfig.fetch later brings it back. Clearing the local token
 * between the two steps means the value read at the end came from the server's configuration, not
 * from what the first step left in AppConfig.
 */
package com.syrino.android.contexts.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.contexts.MainActivity;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push token reaches the server as this installation's device token and comes back with the configuration. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    /**
     * Started once before the test and stopped after it.
     */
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
    public void theTokenIsRegisteredOnTheServer() {
        MainActivity activity = Harness.signedIn();
        AtomicBoolean sent = new AtomicBoolean();
        // The error callback is empty, so a failed registration shows up only as the flag never
        // being set.
        RegistrationIntentService.Companion.updateFCMInstallation("push-token-42", () -> sent.set(true), error -> { });
        Harness.waitFor(sent::get);
        assertTrue(AppConfig.hasDeviceToken());

        // a fresh configuration from the server carries the stored token
        AppConfig.setDeviceToken("");
        AtomicBoolean fetched = new AtomicBoolean();
        // The callback only marks completion; the token is read from AppConfig afterwards.
        AppConfig.fetch(activity, result -> fetched.set(true));
        Harness.waitFor(fetched::get);
        assertEquals("push-token-42", AppConfig.getDeviceToken());
    }
}
