package com.syrino.android.features.payments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup;
import com.syrino.android.features.payments.screens.PastDuePopup;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Subscription problems: the past-due popup asks to update billing and never stacks; payment resolution takes only an HTTP 402 naming a space; the expired-subscription popup names its space. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionProblemsTest {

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
    public void pastDuePopupShowsOncePaymentResolutionNeedsA402FromASpaceAndExpiredPopupNamesItsSpace() {
        MainActivity activity = Harness.signedIn();
        PastDuePopup.Companion.create().show();
        PastDuePopup popup = Harness.waitFor(() -> Harness.find(activity, PastDuePopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(popup.requireView(), "not able to process your last payment")));
        assertNotNull(Harness.text(popup.requireView(), "Update billing info"));
        assertNull(PastDuePopup.Companion.create());

        CommandError notPayment = new CommandError(404, 0, "Not found", 12L);
        CommandError noSpace = new CommandError(402, 0, "Payment required");
        for (CommandError error : new CommandError[] {notPayment, noSpace}) {
            AtomicReference<CommandError> passedOn = new AtomicReference<>();
            App.beginPaymentResolution(activity, error, () -> { throw new AssertionError("resolved"); }, passedOn::set);
            assertSame(error, passedOn.get());
        }

        AtomicReference<SolmeBex> course = new AtomicReference<>();
        SolmeBex.getOrFetch(null, 13L, null, null, course::set, e -> { throw new AssertionError(e.getMessage()); });
        FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(Harness.waitFor(course::get)));
        ExpiredSubscriptionPopup expired = Harness.waitFor(() -> Harness.find(activity, ExpiredSubscriptionPopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(expired.requireView(), "Joinery Basics")));
        assertNotNull(Harness.text(expired.requireView(), activity.getString(R.string.choose_new_plan)));
    }
}
