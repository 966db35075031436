/*
 * Signs in against a server started once for the class, then stores a user token the server does
 * not know and refreshes the app. The refresh should end on the signed-out screen. Its sign-in
 * button should then lead to the sign-in screen and leave no logged-in session.
 */
package com.syrino.android.app.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.ui.screens.SignedOutFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A session the server no longer knows (HTTP 401) shows the signed-out screen, whose button leads to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {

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
    public void anExpiredSessionShowsSignedOutAndSignInAgain() {
        MainActivity activity = Harness.signedIn();
        // This runs after signing in because Network.current() needs a current network to give the
        // id that the unknown token is stored under.
        AppSession.INSTANCE.storeUserToken(Network.current().getId(), "user-token-the-server-forgot");

        // The refresh callback is ignored, so the outcome is read only from the screens that
        // appear.
        App.refresh(activity, ok -> { });
        SignedOutFragment signedOut = Harness.waitFor(() -> Harness.find(activity, SignedOutFragment.class));
        View view = signedOut.requireView();
        // The title may be bound after the fragment exists, so the lookup waits.
        assertNotNull(Harness.waitFor(() -> Harness.text(view, activity.getString(R.string.session_expire_title))));

        Harness.click(view, activity.getString(R.string.sign_in));
        Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        // Sign-in must replace the signed-out screen, not open on top of it.
        assertNull(Harness.find(activity, SignedOutFragment.class));
        assertFalse(AppSession.isLoggedIn());
    }
}
