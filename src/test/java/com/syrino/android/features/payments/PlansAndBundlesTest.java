package com.syrino.android.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syrino.android.Harness;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.payments.screens.PaymentConfirmFragment;
import com.syrino.android.features.payments.screens.ProductListPopup;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plans and bundles: the bundle's product list shows its spaces, and buying a recurring plan opens the payment confirmation. */
@RunWith(RobolectricTestRunner.class)
public class PlansAndBundlesTest {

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
    public void productListShowsTheBundlesSpacesAndBuyingOpensPaymentConfirmation() {
        MainActivity activity = Harness.signedIn();
        AtomicReference<BundleData> loaded = new AtomicReference<>();
        NetworkPresenter.getBundle(activity, 701L, loaded::set, e -> { throw new AssertionError(e.getMessage()); });
        BundleData bundle = Harness.waitFor(loaded::get);
        PlanData monthly = bundle.getDefaultPlan();
        assertEquals(801L, monthly.id);

        ProductListPopup.Companion.forBundle(bundle, monthly).show();
        ProductListPopup products = Harness.waitFor(() -> Harness.find(activity, ProductListPopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(products.requireView(), "Joinery Basics")));
        assertNotNull(Harness.waitFor(() -> Harness.text(products.requireView(), "$9.00 / month")));

        PaymentController.Companion.beginPaymentFlow(bundle, monthly, () -> { }, intent -> { });
        PaymentConfirmFragment confirm = Harness.waitFor(() -> Harness.find(activity, PaymentConfirmFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(confirm.requireView(), "Full access")));
    }
}
