/*
 * Commits a card from a processor token, loads bundle 701 and opens its payment confirmation
 * through PaymentController, then presses Confirm purchase against a local AppServer. The purchase
 * button must be busy right after the click and free again once the payment is refused. A dialog
 * must then give the decline message while the same confirmation fragment stays on screen.
 * Finally, the server's purchase list for network 1 must still count zero.
 */
package com.syrino.android.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.CardData;
import com.syrino.android.features.payments.screens.PaymentConfirmFragment;
import com.syrino.android.app.component.button.ButtonModel;
import com.syrino.android.features.payments.components.PriceBreakdownModel;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase with Stripe: a declined payment buys nothing, tells the member why and leaves the confirmation ready for another try. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDeclinedTest {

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
    public void aDeclinedPaymentBuysNothingShowsTheErrorAndFreesTheButton() {
        MainActivity activity = Harness.signedIn();
        AtomicReference<CardData> card = new AtomicReference<>();
        // The card is committed before the flow starts, so the confirmation has a stored card to
        // offer.
        NetworkPresenter.commitCard(activity, "tok_visa", card::set, e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(card::get);
        AtomicReference<BundleData> loaded = new AtomicReference<>();
        NetworkPresenter.getBundle(activity, 701L, loaded::set, e -> { throw new AssertionError(e.getMessage()); });
        BundleData bundle = Harness.waitFor(loaded::get);
        PaymentController.Companion.beginPaymentFlow(bundle, bundle.getDefaultPlan(), () -> { }, intent -> { });
        PaymentConfirmFragment confirm = Harness.waitFor(() -> Harness.find(activity, PaymentConfirmFragment.class));

        // The click happens only once the button's label exists.
        Harness.waitFor(() -> Harness.text(confirm.requireView(), "Confirm purchase"));
        Harness.click(confirm.requireView(), "Confirm purchase");
        // The button model is read from the price breakdown's composite after the click, so it is
        // the model that the click set busy.
        ButtonModel purchase = ((PriceBreakdownModel) confirm.getPriceBreakdownDriver().getComposite().getModel()).getPurchaseButtonModel();
        assertTrue("busy while the purchase runs", purchase.isBusy());
        // the refused card frees the button on the confirmation screen for another try
        Harness.waitFor(() -> !purchase.isBusy());
        // and the member is told why
        SmallDialog error = Harness.waitFor(() -> Harness.find(activity, SmallDialog.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(error.requireView(), "Your payment was declined.")));
        // assertSame checks that this is the very same fragment instance, so the decline neither
        // reopened nor replaced the confirmation.
        assertSame(confirm, Harness.find(activity, PaymentConfirmFragment.class));
        // Reads the server's own record, where a total_count of 0 shows that the decline bought
        // nothing.
        assertEquals(0, Harness.serverGet("networks/1/purchases").getAsJsonObject().get("total_count").getAsInt());
    }
}
