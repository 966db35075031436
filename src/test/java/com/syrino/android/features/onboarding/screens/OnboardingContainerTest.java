/*
 * Drives the onboarding navigator through the real activity. Booting lands in the container on the
 * SIGN_IN strategy, and the forgot-password link starts a flow with sign in recorded behind it.
 * The first back press returns to sign in and leaves the activity alive; the second, pressed from
 * sign in, finishes the activity.
 */
package com.syrino.android.features.onboarding.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The onboarding container: the single-tenant launch goes splash -> sign in; back leaves a sub-flow, then the app. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingContainerTest {

    /**
     * Started once for the class and shared by its one test.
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
    public void launchRoutesToSignInAndBackUnwindsTheStrategies() {
        MainActivity activity = Harness.boot();
        assertTrue(Harness.find(activity, OnboardingContainerFragment.class) != null);
        assertEquals(OnboardingStrategy.SIGN_IN, Onboarding.INSTANCE.getNavigator().getCurrentStrategyType());

        Harness.click(Harness.find(activity, SignInFragment.class).requireView(), "Forgot password?");
        Harness.waitFor(() -> Harness.find(activity, ForgotPasswordPromptFragment.class));
        // Sign in is recorded as the previous strategy, which is where the first back press
        // returns.
        assertEquals(OnboardingStrategy.SIGN_IN, Onboarding.INSTANCE.getNavigator().getPreviousStrategy());

        activity.onBackPressed();
        Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        assertEquals(OnboardingStrategy.SIGN_IN, Onboarding.INSTANCE.getNavigator().getCurrentStrategyType());
        // The first back press is consumed by the onboarding flow, so the activity keeps running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
