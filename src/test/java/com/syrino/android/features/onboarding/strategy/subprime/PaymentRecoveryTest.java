package com.syrino.android.features.onboarding.strategy.subprime;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrino.android.features.onboarding.screens.PaymentFragment;
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen;
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment;
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment recovery: the strategy opens plan selection with the network's membership bundles from the server; choosing a plan moves on to the payment, where a tax ID is checked. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecoveryTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
        server.setBillingCountry("PT");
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
        // the intro reads against the screen's background, and the dual plan's price is headed by words
        TextView intro = Harness.text(plans.requireView(), "Choose a plan to join");
        assertNotEquals(backgroundBehind(intro), intro.getCurrentTextColor());
        // a signed-in member's warning is joined to this intro as is: it keeps its trailing space ("yet. Choose")
        assertTrue(activity.getString(com.syrino.android.R.string.choose_a_plan_warning_template).endsWith("yet. "));
        assertTrue("a spinner shows on the idle plan list", Harness.collect(plans.requireView(), com.syrino.android.ui.views.SpinnerView.class).isEmpty());
        assertNotNull(Harness.text(plans.requireView(), activity.getString(com.syrino.android.R.string.starting_at)));
        // the plan's card shows its name and price whole
        for (String words : new String[] {"Circle membership", "$5.00 / month"}) {
            TextView label = Harness.waitFor(() -> Harness.text(plans.requireView(), words));
            label.requestRectangleOnScreen(new android.graphics.Rect(0, 0, label.getWidth(), label.getHeight()), true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            android.graphics.Rect seen = new android.graphics.Rect();
            int needed = label.getLayout().getHeight() + label.getCompoundPaddingTop() + label.getCompoundPaddingBottom();
            assertTrue(words + " shows " + seen + " of " + label.getHeight() + " px, needs " + needed,
                    label.getHeight() >= needed && label.getGlobalVisibleRect(seen) && seen.height() == label.getHeight());
        }
        // "Starting at" heads the price: it lies above the amount on screen
        int[] startingAt = new int[2], amount = new int[2];
        Harness.text(plans.requireView(), activity.getString(com.syrino.android.R.string.starting_at)).getLocationOnScreen(startingAt);
        Harness.text(plans.requireView(), "$5.00 / month").getLocationOnScreen(amount);
        assertTrue("Starting at at y=" + startingAt[1] + ", price at y=" + amount[1], startingAt[1] < amount[1]);
        // the card reads top down: its title lies above its Choose button
        int[] title = new int[2], choose = new int[2];
        Harness.text(plans.requireView(), "Circle membership").getLocationOnScreen(title);
        Harness.collect(plans.requireView(), TextView.class).stream().filter(t -> "Choose".equalsIgnoreCase(t.getText().toString())).findFirst().get().getLocationOnScreen(choose);
        assertTrue("title at y=" + title[1] + ", Choose at y=" + choose[1], title[1] < choose[1]);

        // Choose -> the plan's about screen -> Buy annually: onboarding goes on to the payment
        tap(plans.requireView(), "Choose");
        ExternalPlanAboutFragment about = Harness.waitFor(() -> Harness.find(activity, ExternalPlanAboutFragment.class));
        tap(about.requireView(), "Buy annually");
        PaymentFragment payment = Harness.waitFor(() -> Harness.find(activity, PaymentFragment.class));

        // the card section's rounded panel is filled with its colour, not drawn black
        android.content.res.ColorStateList panel = ((com.google.android.material.shape.MaterialShapeDrawable) Harness.waitFor(() -> payment.getPaymentSelector().getRootView()).getBackground()).getFillColor();
        assertTrue("the card section's panel draws black", panel != null && panel.getDefaultColor() != Color.BLACK);

        // a member in Portugal may give a tax ID: Next has the server check it, and the field shows whether it is valid
        type(payment, "Card number", "4242424242424242");
        type(payment, "CVC", "123");
        type(payment, "MM/YY", String.format("12/%02d", (java.time.Year.now().getValue() + 2) % 100));
        type(payment, "ZIP code", "1000"); // a card a purchase takes has its ZIP code
        type(payment, "Tax ID", "PT12"); // an empty field shows its hint; its title floats in once it holds text
        tap(payment.requireView(), "Next");
        String invalid = activity.getString(com.syrino.android.R.string.error_tax_id_blank);
        Harness.waitFor(() -> Harness.text(payment.requireView(), invalid));
        type(payment, "Tax ID (optional)", "PT123456789");
        tap(payment.requireView(), "Next");
        Harness.waitFor(() -> Harness.text(payment.requireView(), invalid) == null);

        // Confirm purchase hands the typed card to the card processor's SDK, whose host is out of reach here: the member is told so
        tap(payment.requireView(), "Confirm purchase");
        SmallDialog error = Harness.waitFor(() -> Harness.find(activity, SmallDialog.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(error.requireView(), activity.getString(com.syrino.android.R.string.error_could_not_validate_card))));
        error.dismiss();

        // a token-gated plan's wallet step opens with no wallet chosen yet
        payment.getViewModel().navigateTo(OnboardingScreen.WALLET_SELECTION);
        ExternalSelectWalletFragment select = Harness.waitFor(() -> Harness.find(activity, ExternalSelectWalletFragment.class));
        // its wallet list's one row, Add Web3 wallet (the member has linked none), shows whole
        assertTrue(Harness.whole(Harness.waitFor(() -> Harness.text(select.requireView(), "Add Web3 wallet"))));
        // its footer reads Signed in as beside the member's e-mail
        TextView signedIn = Harness.text(select.requireView(), "Signed in as");
        TextView email = Harness.text(select.requireView(), com.syrino.android.data.models.User.current().getEmail());
        assertTrue(signedIn.getParent() == email.getParent() && signedIn.getRight() < email.getLeft() && Harness.whole(signedIn));
        // the footer's Back returns to the payment with no crash; on the way in again, with two wallets linked, the list
        // stands at its rows' height: a finger reaches each wallet's row as the page scrolls, and Add Web3 wallet shows whole
        Harness.tap(select.requireView().findViewById(com.syrino.android.R.id.back_button));
        for (String address : new String[] {"0x52908400098527886E0F7030069857D2E4169EE7", "0x8617E340B3D01FA5F11F306F4090FD50E238070D"}) {
            java.util.concurrent.atomic.AtomicReference<Object> linked = new java.util.concurrent.atomic.AtomicReference<>();
            com.syrino.android.app.network.NetworkPresenter.createWallet(activity, new com.syrino.android.features.web3.models.json.body.CreateWalletBody("metamask", "Sign in:\n" + address, "0xsigned"), linked::set, e -> { throw new AssertionError(e.getMessage()); });
            Harness.waitFor(linked::get);
        }
        Harness.waitFor(() -> Harness.find(activity, PaymentFragment.class)).getViewModel().navigateTo(OnboardingScreen.WALLET_SELECTION);
        ExternalSelectWalletFragment again = Harness.waitFor(() -> Harness.find(activity, ExternalSelectWalletFragment.class));
        for (String address : new String[] {"0x5290\u20269EE7", "0x8617\u2026070D"}) Harness.click(again.requireView(), address);
        assertTrue(Harness.whole(Harness.waitFor(() -> Harness.text(again.requireView(), "Add Web3 wallet"))));
        View list = again.getWalletsListComposite().getRecycler().getRootView(), rows = (View) again.getWalletsListComposite().getRecycler().getRecycler().getParent();
        assertTrue("list " + list.getHeight() + " px, rows " + rows.getHeight() + " px", list.getHeight() > 0 && list.getHeight() == rows.getHeight() && list.isShown());
        // once a wallet app has signed for the add-wallet chooser, the handshake opens the wallet list over the sign-up
        new wallets.WalletHandshakeCallback(com.syrino.android.features.web3.constants.WalletProvider.METAMASK, again.getWalletsListComposite()).accept("message", "0xsigned");
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.web3.screens.WalletManagementFragment.class));
        // and the add button reads again, not a spinner for good
        assertTrue("the add button stays busy", !again.getWalletsListComposite().getAddWalletButton().getModel().isBusy());
    }

    /** The colour of the nearest opaque background drawn behind the view. */
    private static int backgroundBehind(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        throw new AssertionError("no background behind " + view);
    }

    /** Types the text into the field whose hint or title reads the words. */
    private static void type(PaymentFragment payment, String hint, String text) {
        Harness.waitFor(() -> {
            for (TextView label : Harness.collect(payment.requireView(), TextView.class)) {
                if (label instanceof EditText || !hint.contentEquals(label.getText())) continue;
                for (View field = label; field.getParent() instanceof View; field = (View) field.getParent()) {
                    List<EditText> inputs = Harness.collect(field, EditText.class);
                    if (!inputs.isEmpty()) return inputs.get(0);
                }
            }
            return null;
        }).setText(text);
    }

    /** Clicks the button whose label reads the words (in any case), once it shows, scrolled into view. */
    private static void tap(View root, String words) {
        View view = Harness.waitFor(() -> {
            for (TextView label : Harness.collect(root, TextView.class)) if (words.equalsIgnoreCase(label.getText().toString())) return label;
            return null;
        });
        while (!view.isClickable()) view = (View) view.getParent();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true); // a finger scrolls to it first
        Harness.tap(view);
    }
}
