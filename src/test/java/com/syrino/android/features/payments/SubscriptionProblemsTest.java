package com.syrino.android.features.payments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.finance.CardData;
import com.syrino.android.features.about.screens.AboutSolmeBexFragment;
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup;
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment;
import com.syrino.android.features.payments.screens.PastDuePopup;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Subscription problems: a paid course answers 402 naming itself, which opens its About popup; payment resolution takes only an HTTP 402 naming a space, and for a space of the member shows its expired-subscription popup; a past-due subscription brings the past-due popup on refresh, which asks to update billing and never stacks, and the bought subscription's row and its upcoming charge in Settings carry the past-due badge, the charge's plan page reading past due. */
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
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        // the paid course refuses Ben with a 402 that names it, so its About popup opens to offer it
        NetworkPresenter.joinSolmeBex(activity, 13L, data -> { throw new AssertionError("joined"); }, e -> { });
        Fragment about = Harness.waitFor(() -> {
            Fragment plan = Harness.find(activity, InternalPlanAboutFragment.class);
            return plan != null ? plan : Harness.find(activity, AboutSolmeBexFragment.class);
        });
        assertNotNull(Harness.waitFor(() -> Harness.text(about.requireView(), "Joinery Basics")));
        // the paid course offers its bundle's plans, not Join
        assertNotNull(Harness.waitFor(() -> Harness.text(about.requireView(), activity.getString(R.string.buy_monthly))));
        assertTrue(Harness.collect(about.requireView(), android.widget.TextView.class).stream().noneMatch(t -> "Join".contentEquals(t.getText())));
        activity.onBackPressed();
        Harness.waitFor(() -> Harness.find(activity, InternalPlanAboutFragment.class) == null && Harness.find(activity, AboutSolmeBexFragment.class) == null);

        CommandError notPayment = new CommandError(404, 0, "Not found", 12L);
        CommandError noSpace = new CommandError(402, 0, "Payment required");
        for (CommandError error : new CommandError[] {notPayment, noSpace}) {
            AtomicReference<CommandError> passedOn = new AtomicReference<>();
            App.beginPaymentResolution(activity, error, () -> { throw new AssertionError("resolved"); }, passedOn::set);
            assertSame(error, passedOn.get());
        }

        // a 402 from a space Ben belongs to: the space and Ben are refreshed, then its expired-subscription popup names it
        AtomicBoolean resolved = new AtomicBoolean();
        App.beginPaymentResolution(activity, new CommandError(402, 0, "Payment required", 12L), () -> resolved.set(true), e -> { throw new AssertionError(e.getMessage()); });
        ExpiredSubscriptionPopup expired = Harness.waitFor(() -> Harness.find(activity, ExpiredSubscriptionPopup.class));
        assertTrue(resolved.get());
        assertNotNull(Harness.waitFor(() -> Harness.text(expired.requireView(), "Electronics")));
        assertNotNull(Harness.text(expired.requireView(), activity.getString(R.string.choose_new_plan)));
        // "Back to network" closes it
        Harness.click(expired.requireView(), activity.getString(R.string.back_to_network));
        Harness.waitFor(() -> Harness.find(activity, ExpiredSubscriptionPopup.class) == null);

        // Ben's purchase of Electronics expires: opening the space, he meets its expired-subscription popup
        server.setExpired(12L, true);
        DeepLinkManager.handleLink("android://spaces/1/spaces/12");
        ExpiredSubscriptionPopup met = Harness.waitFor(() -> Harness.find(activity, ExpiredSubscriptionPopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(met.requireView(), "Electronics")));
        server.setExpired(12L, false);
        Harness.click(met.requireView(), activity.getString(R.string.back_to_network));
        Harness.waitFor(() -> Harness.find(activity, ExpiredSubscriptionPopup.class) == null);

        // Ben buys a plan whose next charge fails: the refresh shows the past-due popup, once
        server.setPaymentsSucceed(true);
        AtomicReference<CardData> card = new AtomicReference<>();
        NetworkPresenter.commitCard(activity, "tok_visa", card::set, e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(card::get);
        AtomicBoolean bought = new AtomicBoolean();
        NetworkPresenter.buyBundle(activity, 701L, 802L, null, null, null, data -> bought.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(bought::get);
        server.setPastDue(true);
        // Ben pulls his feed to refresh it
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.GlobalFeedFragment.class)).requireView());
        PastDuePopup popup = Harness.waitFor(() -> Harness.find(activity, PastDuePopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(popup.requireView(), "not able to process your last payment")));
        assertNotNull(Harness.text(popup.requireView(), "Update billing info"));
        assertNull(PastDuePopup.Companion.create());
        // in Settings, the row of his bought subscription carries the past-due badge
        PaymentController.Companion.launchPurchases(() -> { });
        Fragment purchases = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.settings.fragments.SettingsPurchasesFragment.class));
        android.view.View row = (android.view.View) Harness.waitFor(() -> Harness.text(purchases.requireView(), "Full access")).getParent().getParent().getParent();
        assertNotNull(Harness.text(row.findViewById(R.id.badge_view), activity.getString(R.string.past_due)));
        // so does his upcoming charge, whose plan page reads past due above the box asking to update billing
        android.view.View charge = (android.view.View) Harness.waitFor(() -> Harness.text(purchases.requireView(), " due on ")).getParent().getParent().getParent();
        assertNotNull(Harness.text(charge.findViewById(R.id.badge_view), activity.getString(R.string.past_due)));
        Harness.tap(charge);
        Fragment plan = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.settings.fragments.SettingsPlanFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(plan.requireView(), activity.getString(R.string.subscription_status_past_due))));
        assertNotNull(Harness.text(plan.requireView(), "not able to process your last payment"));
    }
}
