/*
 * Commits a card from a processor token through NetworkPresenter against a local AppServer and
 * checks the last four digits of the returned card. It then loads bundle 701, opens its payment
 * confirmation and waits for that card to be offered by its last four digits.
 */
package com.syrino.android.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syrino.android.Harness;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.CardData;
import com.syrino.android.features.payments.screens.PaymentConfirmFragment;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase with a stored card: a card committed from its processor token is offered on the payment confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardTest {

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
    public void aCommittedCardIsOfferedOnThePaymentConfirmation() {
        MainActivity activity = Harness.signedIn();
        AtomicReference<CardData> card = new AtomicReference<>();
        // The error callback throws, so a refused token fails the test at once.
        NetworkPresenter.commitCard(activity, "tok_visa", card::set, e -> { throw new AssertionError(e.getMessage()); });
        // The committed card's last4 must be 4242, and the confirmation's Card ending in 4242 text
        // depends on this value.
        assertEquals("4242", Harness.waitFor(card::get).last4);

        AtomicReference<BundleData> loaded = new AtomicReference<>();
        NetworkPresenter.getBundle(activity, 701L, loaded::set, e -> { throw new AssertionError(e.getMessage()); });
        BundleData bundle = Harness.waitFor(loaded::get);
        // The flow starts only after the card is committed, so the confirmation loads with the
        // card already stored.
        PaymentController.Companion.beginPaymentFlow(bundle, bundle.getDefaultPlan(), () -> { }, intent -> { });
        PaymentConfirmFragment confirm = Harness.waitFor(() -> Harness.find(activity, PaymentConfirmFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(confirm.requireView(), "Card ending in 4242")));
    }
}
