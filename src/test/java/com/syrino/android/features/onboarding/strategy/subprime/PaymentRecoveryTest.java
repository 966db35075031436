package com.syrino.android.features.onboarding.strategy.subprime;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.syrino.android.features.onboarding.screens.PaymentFragment;
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment recovery: the strategy opens plan selection with the network's membership bundles from the server; choosing a plan moves on to the payment. */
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
        // only the bundles sold as the network's membership (external), not the course bundle
        assertNotNull(Harness.waitFor(() -> Harness.text(plans.requireView(), "Circle membership")));
        assertNull(Harness.text(plans.requireView(), "Full access"));

        // Choose -> the plan's about screen -> Buy annually: onboarding goes on to the payment
        tap(plans.requireView(), "Choose");
        ExternalPlanAboutFragment about = Harness.waitFor(() -> Harness.find(activity, ExternalPlanAboutFragment.class));
        tap(about.requireView(), "Buy annually");
        Harness.waitFor(() -> Harness.find(activity, PaymentFragment.class));
    }

    /** Clicks the button whose label reads the words (in any case), once it shows. */
    private static void tap(View root, String words) {
        View view = Harness.waitFor(() -> {
            for (TextView label : Harness.collect(root, TextView.class)) if (words.equalsIgnoreCase(label.getText().toString())) return label;
            return null;
        });
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }
}
