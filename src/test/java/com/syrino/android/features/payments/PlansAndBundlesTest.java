/*
 * Loads bundle 701 from a local AppServer and walks one member through its screens in order. These
 * are the product list popup, the payment confirmation opened by PaymentController, and the
 * about-plan screen reached by deep link. After a yearly purchase made straight through
 * NetworkPresenter, a sign-out and sign-in must show the purchases tip. Server state set partway,
 * such as payments succeeding, holds for the rest of the test because one server serves the class.
 * Each screen is found with Harness.waitFor before its view is read, and many checks rely on
 * layout: bounds, on-screen positions and window sizes.
 */
package com.syrino.android.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment;
import com.syrino.android.features.payments.screens.PaymentConfirmFragment;
import com.syrino.android.features.payments.screens.ProductListPopup;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.ui.overlays.BaseOverlay;
import com.syrino.android.ui.overlays.tips.TipWithButton;
import com.syrino.server.AppServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plans and bundles: the bundle's product list shows its spaces, buying a recurring plan opens the payment
 * confirmation, the bundle's about-plan screen shows the yearly plan's saving, and a member who has bought a plan
 * sees the purchases tip when signing in.
 */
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
    public void productListAboutPlanAndPurchasesTipAfterBuying() {
        MainActivity activity = Harness.signedIn();
        AtomicReference<BundleData> loaded = new AtomicReference<>();
        // The error callback throws, so a failed request surfaces as an assertion failure instead
        // of leaving loaded empty.
        NetworkPresenter.getBundle(activity, 701L, loaded::set, e -> { throw new AssertionError(e.getMessage()); });
        BundleData bundle = Harness.waitFor(loaded::get);
        PlanData monthly = bundle.getDefaultPlan();
        // The bundle's default plan must be the monthly one, id 801, while plan 802 is bought
        // later as the yearly plan.
        assertEquals(801L, monthly.id);

        ProductListPopup.Companion.forBundle(bundle, monthly).show();
        ProductListPopup products = Harness.waitFor(() -> Harness.find(activity, ProductListPopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(products.requireView(), "Joinery Basics")));
        assertNotNull(Harness.waitFor(() -> Harness.text(products.requireView(), "$9.00 / month")));
        // nothing is bought yet: no row shows the purchased mark
        assertTrue("a row shows the purchased mark", Harness.collect(products.requireView(), View.class).stream().noneMatch(v -> v.getId() == R.id.purchased_icon));

        // Both callbacks do nothing, because the test follows the flow through the fragments it
        // opens, not through these results.
        PaymentController.Companion.beginPaymentFlow(bundle, monthly, () -> { }, intent -> { });
        PaymentConfirmFragment confirm = Harness.waitFor(() -> Harness.find(activity, PaymentConfirmFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(confirm.requireView(), "Full access")));
        // the card form starts in the member's current billing country
        assertNotNull(Harness.waitFor(() -> Harness.text(confirm.requireView(), "United States")));
        // the country shows inside its field's box, and a finger on it opens the list of countries
        View box = Harness.text(confirm.requireView(), "United States");
        while (box.getId() != R.id.dropdown_background && box.getParent() instanceof View) box = (View) box.getParent();
        // The loop also stops at the view root, so this assertion catches a country text that sits
        // outside any dropdown box.
        assertEquals(R.id.dropdown_background, box.getId());
        assertNotNull(((android.widget.ImageView) box.findViewById(R.id.dropdown_icon)).getDrawable()); // its arrow
        // The box is scrolled into view first, so the click acts on it as it shows on screen.
        box.requestRectangleOnScreen(new android.graphics.Rect(0, 0, box.getWidth(), box.getHeight()), true);
        Harness.click(confirm.requireView(), "United States");
        // Robolectric's shadow of the application records the most recent popup, which must be the
        // country list that the click opened.
        PopupWindow countries = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(countries.isShowing());
        countries.dismiss();

        DeepLinkManager.handleLink("android://spaces/1/bundles/701");
        InternalPlanAboutFragment about = Harness.waitFor(() -> Harness.find(activity, InternalPlanAboutFragment.class));
        // The expected saving is built from the same string template and the bundle's own
        // discount, so the check follows the server's data instead of a fixed percentage.
        String saving = MNString.Companion.fromStringRes(R.string.save_percent_template, bundle.getAnnualDiscountPercent()).get((android.content.Context) activity);
        assertNotNull(Harness.waitFor(() -> Harness.text(about.requireView(), saving)));

        // the member buys the yearly plan; signing in again shows the tip that leads to the purchases
        server.setPaymentsSucceed(true);
        // Payments were set to succeed just before this purchase, so buyBundle reports success;
        // the three nulls are passed as they stand.
        AtomicReference<Object> bought = new AtomicReference<>();
        NetworkPresenter.buyBundle(activity, 701L, 802L, null, null, null, bought::set, e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(bought::get);
        // The settings screen is reached by deep link in order to find the sign-out entry.
        DeepLinkManager.handleLink("android://spaces/1/app-settings");
        SettingsRootFragment settings = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));
        View signOut = Harness.waitFor(() -> Harness.text(settings.requireView(), activity.getString(R.string.sign_out)));
        while (!signOut.hasOnClickListeners()) signOut = (View) signOut.getParent();
        // The text's parent chain was climbed to the first view with a click listener, and that
        // view is scrolled into view and tapped.
        signOut.requestRectangleOnScreen(new android.graphics.Rect(0, 0, signOut.getWidth(), signOut.getHeight()), true);
        Harness.tap(signOut);
        SignInFragment signIn = Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        List<EditText> fields = Harness.collect(signIn.requireView(), EditText.class);
        // Signs in on the fresh sign-in screen, with the first field taking the e-mail and the
        // second the password.
        fields.get(0).setText("ada@example.com");
        fields.get(1).setText("ada-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
        TipWithButton tip = Harness.waitFor(() -> Harness.find(activity, TipWithButton.class));
        TextView text = Harness.waitFor(() -> Harness.text(tip.requireView(), activity.getString(R.string.purchases_access_tip)));
        assertNotNull(text);
        // the tip's window fills the screen with its "Got it" on it, and a finger on "Got it" closes the tip
        View window = tip.requireDialog().getWindow().getDecorView();
        // The tip's dialog window must match the activity's full decor size in both width and
        // height.
        assertEquals(activity.getWindow().getDecorView().getWidth(), window.getWidth());
        assertEquals(activity.getWindow().getDecorView().getHeight(), window.getHeight());
        TextView gotIt = Harness.text(tip.requireView(), activity.getString(R.string.got_it));
        int[] at = new int[2];
        gotIt.getLocationInWindow(at);
        // The rectangle of Got it, in window coordinates, must lie wholly inside the bounds of the
        // tip window.
        assertTrue(new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight()).contains(new android.graphics.Rect(at[0], at[1], at[0] + gotIt.getWidth(), at[1] + gotIt.getHeight())));
        Harness.click(tip.requireView(), activity.getString(R.string.got_it));
        // Closing the tip must clear both the overlay flag and the tip fragment.
        assertTrue(Harness.waitFor(() -> !BaseOverlay.isShowing() && Harness.find(activity, TipWithButton.class) == null));
    }
}
