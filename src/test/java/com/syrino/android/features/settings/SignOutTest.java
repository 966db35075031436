/*
 * Signs in against a local app server that the class starts once and stops after its one test,
 * opens personal settings with a navigation command, and taps the Sign out button. After the
 * sign-in screen appears, it sends the token captured before signing out straight to the server
 * and expects a 401 response.
 */
package com.syrino.android.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 50, sign out: the settings' sign-out button ends the session on the server and returns to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void signingOutFromSettingsEndsTheServerSessionAndShowsSignIn() throws Exception {
        MainActivity activity = Harness.signedIn();
        // Read before signing out so that the same value can be replayed against the server
        // afterwards.
        String token = AppSession.getUserToken(1);
        assertTrue("signed in with a token of the server", token.startsWith("user-"));
        NavigationKt.sendNavigationCommand(new NavigateToPersonalSettings());
        SettingsRootFragment root = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));
        View button = Harness.waitFor(() -> Harness.text(root.requireView(), "Sign out"));
        while (!button.isClickable()) button = (View) button.getParent();
        // The walk above climbs from the label to its first clickable ancestor, so the tap reaches
        // the button and not its text.
        Harness.tap(button);
        // Waiting for the sign-in screen makes sure sign-out has finished before the server is
        // probed.
        Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        // the old token no longer opens the member's data
        HttpURLConnection call = (HttpURLConnection) new URL(server.url() + "networks/1/user").openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        // getResponseCode sends the request; 401 means the server rejects the token.
        assertEquals(401, call.getResponseCode());
    }
}
