/*
 * Walks a signed-in user through the purchase and settings screens against a local AppServer that
 * is started once for the class and stopped after it. The single test first sets up data through
 * NetworkPresenter calls for the card, the bundle purchase and the course join, and waits on
 * atomic holders that their callbacks fill. It then reaches screens through deep links and
 * navigation commands, finds each fragment with Harness.waitFor and checks its text. Later steps
 * depend on earlier ones: cancelling and resubscribing need the purchase, and editing the card
 * needs the card on file. At the end, server state is read back with Harness.serverGet.
 */
package com.syrino.android.features.settings.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;
import com.syrino.android.app.component.edit.EditComponentCannedMasks;
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.finance.CardData;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment;
import com.syrino.android.features.settings.fragments.SettingsAccountFragment;
import com.syrino.android.features.settings.fragments.SettingsCancelFragment;
import com.syrino.android.features.settings.fragments.SettingsPlanFragment;
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment;
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, plans and purchases: a bought yearly plan shows as an upcoming charge and an active subscription, its plan screen shows the plan; billing information opens from the account settings with the card on file; the card form's postal code keeps digits; cancelling the subscription closes its screen; the plan's Hosts card lists the space's hosts; editing the card shows its expiry, and a changed expiry is saved. */
@RunWith(RobolectricTestRunner.class)
public class PlansAndPurchasesTest {

    /**
     * Shared by the whole class; assigned in startServer before any test runs and stopped in
     * stopServer after the last one.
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
    public void aBoughtPlanShowsInPurchasesAndOnItsPlanScreenAndBillingOpensFromSettings() {
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        // Set before the card is committed and the bundle is bought, so those calls take their
        // success callbacks.
        server.setPaymentsSucceed(true);
        AtomicReference<CardData> card = new AtomicReference<>();
        // The failure callback throws, so a rejected call surfaces as an AssertionError instead of
        // an endless wait for the card.
        NetworkPresenter.commitCard(activity, "tok_visa", card::set, e -> { throw new AssertionError(e.getMessage()); });
        // Blocks until the success callback has stored the card; the purchase below relies on a
        // card on file.
        Harness.waitFor(card::get);
        AtomicBoolean bought = new AtomicBoolean();
        // The three nulls leave the call's optional arguments unset; the success callback only
        // records that the purchase went through.
        NetworkPresenter.buyBundle(activity, 701L, 802L, null, null, null, data -> bought.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(bought::get);

        // the plan's Hosts card lists the space's host (Ada, offline), not Ben who joined the course and is online
        AtomicBoolean joined = new AtomicBoolean();
        NetworkPresenter.joinSolmeBex(activity, 13L, data -> joined.set(true), e -> { throw new AssertionError(e.getMessage()); });
        // The Hosts check below needs the join to be complete, so the deep link is not opened
        // before the callback fires.
        Harness.waitFor(joined::get);
        DeepLinkManager.handleLink("android://spaces/1/bundles/701");
        InternalPlanAboutFragment about = Harness.waitFor(() -> Harness.find(activity, InternalPlanAboutFragment.class));
        // One surname must appear and the other must not; together they show the card lists only
        // the space's host.
        assertNotNull(Harness.waitFor(() -> Harness.text(about.requireView(), "Lind")));
        assertNull(Harness.text(about.requireView(), "Okafor"));

        PaymentController.Companion.launchPurchases(() -> { });
        SettingsPurchasesFragment purchases = Harness.waitFor(() -> Harness.find(activity, SettingsPurchasesFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(purchases.requireView(), "Upcoming charges")));
        assertNotNull(Harness.text(purchases.requireView(), "Active subscriptions"));
        // isShown also needs every ancestor to be visible, so text that sits in a hidden view
        // fails here.
        assertTrue(Harness.text(purchases.requireView(), "Full access").isShown());
        // the header names the upcoming charge's date, as its row does: a year ahead for the yearly plan, not today
        String due = Harness.text(purchases.requireView(), " due on ").getText().toString().replaceAll(".* due on ", "");
        // Only the year is compared, which still tells a date a year ahead apart from today.
        assertTrue(due.endsWith(String.valueOf(java.time.LocalDate.now().plusDays(365).getYear())));
        // The header must use exactly the date string read from the row.
        assertNotNull(Harness.text(purchases.requireView(), "Upcoming charge on " + due));

        // the purchase's plan screen: the yearly plan, active since the purchase, with its cancel action
        DeepLinkManager.handleLink("android://spaces/1/app-settings/purchase-summary/bundles/701");
        SettingsPlanFragment plan = Harness.waitFor(() -> Harness.find(activity, SettingsPlanFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(plan.requireView(), activity.getString(R.string.annual))));
        assertNotNull(Harness.text(plan.requireView(), activity.getString(R.string.subscription_status_active)));
        assertNotNull(Harness.text(plan.requireView(), activity.getString(R.string.cancel_subscription)));
        // No text on the plan screen may contain the epoch year, so every date shown comes from
        // real data.
        assertNull(Harness.text(plan.requireView(), "1970"));

        // billing information, from settings and account, shows the card on file
        NavigationKt.sendNavigationCommand(new NavigateToPersonalSettings());
        SettingsRootFragment root = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));
        Harness.click(root.requireView(), activity.getString(R.string.settings_account));
        SettingsAccountFragment account = Harness.waitFor(() -> Harness.find(activity, SettingsAccountFragment.class));
        Harness.click(account.requireView(), activity.getString(R.string.billing_information));
        SettingsBillingFragment billing = Harness.waitFor(() -> Harness.find(activity, SettingsBillingFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(billing.requireView(), "4242")));

        // the card form's postal code keeps its digits and letters
        Mask postalCode = new Mask(EditComponentCannedMasks.POSTAL_CODE.get((android.content.Context) activity));
        // The caret sits at the end of the text (position 5 of 5) and autocompletion is off, so
        // the output is exactly what the mask keeps.
        assertEquals("10115", postalCode.apply(new CaretString("10115", 5), false).getFormattedText().getString());
        assertEquals("LS61AA", postalCode.apply(new CaretString("LS61AA", 6), false).getFormattedText().getString());

        // cancelling the subscription closes the cancel screen
        DeepLinkManager.handleLink("android://spaces/1/app-settings/purchase-summary/bundles/701");
        SettingsPlanFragment again = Harness.waitFor(() -> Harness.find(activity, SettingsPlanFragment.class));
        String cancel = activity.getString(R.string.cancel_subscription);
        // The supplier returns the view only once the cancel label is present, so the click waits
        // until the plan screen has loaded.
        Harness.click(Harness.waitFor(() -> Harness.text(again.requireView(), cancel) != null ? again.requireView() : null), cancel);
        SettingsCancelFragment cancelScreen = Harness.waitFor(() -> Harness.find(activity, SettingsCancelFragment.class));
        Harness.click(Harness.waitFor(() -> Harness.text(cancelScreen.requireView(), cancel) != null ? cancelScreen.requireView() : null), cancel);
        // The cancel screen leaving the fragment manager shows that the cancellation finished.
        Harness.waitFor(() -> Harness.find(activity, SettingsCancelFragment.class) == null);
        // the plan screen then shows the cancelled plan: Resubscribe and no Cancel subscription; Resubscribe buys the plan again
        String resubscribe = activity.getString(R.string.resubscribe);
        // Waits for a plan screen that already shows Resubscribe, because an older, not yet
        // refreshed plan screen can be found first.
        SettingsPlanFragment canceled = Harness.waitFor(() -> { SettingsPlanFragment f = Harness.find(activity, SettingsPlanFragment.class); return f != null && Harness.text(f.requireView(), resubscribe) != null ? f : null; });
        assertNull(Harness.text(canceled.requireView(), cancel));
        // (?s) lets . match across line breaks; the group takes the text after "Access until " up
        // to the first period, so "Access until D. More" gives "D".
        String until = Harness.waitFor(() -> Harness.text(canceled.requireView(), "Access until ")).getText().toString().replaceAll("(?s).*Access until ([^.]*)\\..*", "$1");
        Harness.click(canceled.requireView(), resubscribe);
        String subscribe = activity.getString(R.string.subscribe);
        // Waits until the dialog has a view, since the fragment can be found before its view
        // exists.
        com.syrino.android.ui.dialogs.SmallDialog sure = Harness.waitFor(() -> { com.syrino.android.ui.dialogs.SmallDialog d = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class); return d != null && d.getView() != null ? d : null; });
        // the prompt names the cancelled plan's end, the plan screen's "Access until" date, not 1970
        String ends = Harness.waitFor(() -> Harness.text(sure.getView(), "Your access ends on ")).getText().toString();
        // The failure message carries both strings so a mismatch shows what each screen said.
        assertTrue(ends + " / Access until " + until, ends.startsWith("Your access ends on " + until + "."));
        // The button is matched case-insensitively because the dialog may show its label in
        // capitals; the click then uses the exact shown text.
        Harness.click(sure.getView(), Harness.waitFor(() -> Harness.collect(sure.getView(), android.widget.TextView.class).stream().filter(t -> subscribe.equalsIgnoreCase(t.getText().toString())).findFirst().orElse(null)).getText().toString());
        // Cancel subscription showing again on the plan screen means the plan is active once more.
        Harness.waitFor(() -> { SettingsPlanFragment f = Harness.find(activity, SettingsPlanFragment.class); return f != null && Harness.text(f.requireView(), cancel) != null; });
        assertTrue(Harness.serverGet("networks/1/bundles/701/purchased").toString().contains("\"status\":\"active\""));
        // The server must no longer flag the user's network subscription as cancelling.
        assertTrue(Harness.serverGet("networks/1/user").toString().contains("\"has_canceling_network_subscription\":false"));

        // editing the card shows the card's expiry
        NavigationKt.sendNavigationCommand(new NavigateToPersonalSettings());
        SettingsRootFragment settings = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));
        Harness.click(settings.requireView(), activity.getString(R.string.settings_account));
        SettingsAccountFragment accountAgain = Harness.waitFor(() -> Harness.find(activity, SettingsAccountFragment.class));
        Harness.click(accountAgain.requireView(), activity.getString(R.string.billing_information));
        SettingsBillingFragment billingAgain = Harness.waitFor(() -> Harness.find(activity, SettingsBillingFragment.class));
        // Clicks Edit card only after the card's digits have loaded on the billing screen.
        Harness.click(Harness.waitFor(() -> Harness.text(billingAgain.requireView(), "4242") != null ? billingAgain.requireView() : null), activity.getString(R.string.edit_card));
        UpdateCardFragment edit = Harness.waitFor(() -> Harness.find(activity, UpdateCardFragment.class));
        // December, three years ahead, as two zero-padded digits: for year 2105 the text is
        // "12/08".
        String expiry = String.format("12/%02d", (java.time.Year.now().getValue() + 3) % 100);
        android.widget.TextView expiryField = Harness.waitFor(() -> Harness.text(edit.requireView(), expiry));

        // a changed expiry is saved on the card on file and the edit screen closes
        int year = java.time.Year.now().getValue() + 4;
        expiryField.setText(String.format("11/%02d", year % 100));
        String save = activity.getString(R.string.save);
        // The form may be hosted in a full-screen dialog; if none is found, the edit fragment's
        // own view holds the Save button.
        com.syrino.android.ui.dialogs.FullScreenContainerDialog popup = Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class);
        android.view.View bar = popup != null ? popup.requireView() : edit.requireView(); // the title bar, with its button in capitals
        // Save is matched case-insensitively, and the exact shown text is passed to click.
        Harness.click(bar, Harness.waitFor(() -> Harness.collect(bar, android.widget.TextView.class).stream().filter(t -> save.equalsIgnoreCase(t.getText().toString())).findFirst().orElse(null)).getText().toString());
        Harness.waitFor(() -> Harness.find(activity, UpdateCardFragment.class) == null);
        // Reads the card on file from the server, not from the screen, so the check proves the
        // save reached the server.
        com.google.gson.JsonObject onFile = Harness.serverGet("networks/1/customer_data").getAsJsonObject().getAsJsonObject("card");
        assertEquals(11, onFile.get("exp_month").getAsInt());
        // The field holds two digits, but the server must store the full four-digit year.
        assertEquals(year, onFile.get("exp_year").getAsInt());
    }
}
