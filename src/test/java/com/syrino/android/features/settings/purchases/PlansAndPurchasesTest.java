package com.syrino.android.features.settings.purchases;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, plans and purchases: a bought monthly plan shows as an upcoming charge and an active subscription. */
@RunWith(RobolectricTestRunner.class)
public class PlansAndPurchasesTest {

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
    public void aBoughtPlanShowsUnderUpcomingChargesAndActiveSubscriptions() {
        MainActivity activity = Harness.signedIn();
        server.setPaymentsSucceed(true);
        AtomicBoolean bought = new AtomicBoolean();
        NetworkPresenter.buyBundle(activity, 701L, 801L, null, null, null, data -> bought.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(bought::get);

        PaymentController.Companion.launchPurchases(() -> { });
        SettingsPurchasesFragment purchases = Harness.waitFor(() -> Harness.find(activity, SettingsPurchasesFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(purchases.requireView(), "Upcoming charges")));
        assertNotNull(Harness.text(purchases.requireView(), "Active subscriptions"));
        assertTrue(Harness.text(purchases.requireView(), "Full access").isShown());
    }
}
