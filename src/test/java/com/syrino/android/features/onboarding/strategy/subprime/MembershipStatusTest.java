/*
 * Signs in through the harness and opens the membership status screen with the onboarding
 * navigator. It checks that the screen offers Enter network, then presses Sign out and waits for
 * the session to end, with a local AppServer running for the class.
 */
package com.syrino.android.features.onboarding.strategy.subprime;

import static org.junit.Assert.assertNotNull;

import com.syrino.android.app.managers.AppSession;
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragment;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Membership status: the strategy shows the member's status with its actions; signing out there ends the session. */
@RunWith(RobolectricTestRunner.class)
public class MembershipStatusTest {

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
    public void membershipStatusShowsTheStatusAndSignsOut() {
        MainActivity activity = Harness.signedIn();
        // The navigator opens the screen directly, and the test only waits for the fragment to
        // appear instead of tapping through to it.
        Onboarding.INSTANCE.getNavigator().beginMembershipStatus();
        MembershipStatusFragment status = Harness.waitFor(() -> Harness.find(activity, MembershipStatusFragment.class));
        assertNotNull(Harness.text(status.requireView(), "Enter network"));
        // signing out from the status screen ends the session
        Harness.click(status.requireView(), "Sign out");
        // No assertion follows, because the wait on the logged-out session is itself the check.
        Harness.waitFor(() -> !AppSession.isLoggedIn());
    }
}
