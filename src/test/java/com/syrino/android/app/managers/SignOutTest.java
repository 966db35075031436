/*
 * Signs in, then opens the settings screen through a deep link built from the current network's
 * id. It finds the sign-out label, taps the view that handles the click, and checks three results:
 * the sign-in screen appears, the session is no longer logged in, and the stored user token for
 * that network reads as an empty string.
 */
package com.syrino.android.app.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing out from the settings ends the session and returns to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * One server serves the whole class, started before and stopped after its tests.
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
    public void signOutFromSettingsReturnsToSignIn() {
        MainActivity activity = Harness.signedIn();
        // The id is kept before signing out so the token check at the end can still name the
        // network.
        long network = AppSession.getCurrentNetwork().getId();
        DeepLinkManager.handleLink("android://spaces/" + network + "/app-settings");
        SettingsRootFragment settings = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));

        // This waits until the settings view has rendered the sign-out label.
        TextView signOut = Harness.waitFor(() -> Harness.text(settings.requireView(), activity.getString(R.string.sign_out)));
        // the label sits inside the button component whose view takes the click
        View button = signOut;
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        // Tapping this ancestor, not the label, is what reaches the sign-out handler.
        Harness.tap(button);
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, SignInFragment.class)));
        assertFalse(AppSession.isLoggedIn());
        // After sign-out, the token for the network that was signed in reads back as an empty
        // string.
        assertEquals("", AppSession.getUserToken(network));
    }
}
