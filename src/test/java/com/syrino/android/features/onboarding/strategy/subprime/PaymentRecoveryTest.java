package com.syrino.android.features.onboarding.strategy.subprime;

import static org.junit.Assert.assertNotNull;

import com.syrino.android.features.onboarding.screens.PlanSelectionFragment;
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

/** Payment recovery: the strategy opens plan selection with the network's bundles from the server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecoveryTest {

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
    public void paymentRecoveryShowsTheNetworksPlans() {
        MainActivity activity = Harness.signedIn();
        Onboarding.INSTANCE.getNavigator().beginPaymentRecovery();
        PlanSelectionFragment plans = Harness.waitFor(() -> Harness.find(activity, PlanSelectionFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(plans.requireView(), "Full access")));
    }
}
