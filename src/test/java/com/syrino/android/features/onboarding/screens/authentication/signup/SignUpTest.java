/*
 * Drives the app's onboarding under Robolectric against an in-process AppServer. It covers public
 * sign-up with its password toggle, required-field error and strength check, then a paid network's
 * sign-up and its Back paths, then a fresh activity start and a plan bought on the server. The
 * single test is one long sequence whose steps depend on what earlier ones leave behind: the
 * signed-in session, the member record the server holds and the network's privacy field. Steps
 * therefore can't be reordered or run alone. One server, held in a static field, serves the whole
 * class.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.consumers4.ClickDispatcher;
import app.forms.FocusHandler;

import com.syrino.android.Harness;
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.android.features.onboarding.screens.PaymentFragment;
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragment;
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragment;
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Joining the public network: "Create account" opens sign-up; the server registers the new member, who is signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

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
    public void createAccountRegistersTheNewMember() {
        MainActivity activity = Harness.boot();
        // find is called here without waitFor, so this relies on the sign-in screen already being
        // attached when boot returns.
        Harness.click(Harness.find(activity, SignInFragment.class).requireView(), "Create account");
        // waitFor hands back what its supplier returns, so the fragment is in hand once navigation
        // to sign-up has happened.
        SignUpFragment signUp = Harness.waitFor(() -> Harness.find(activity, SignUpFragment.class));
        assertEquals(OnboardingStrategy.PUBLIC_SIGN_UP, Onboarding.INSTANCE.getNavigator().getCurrentStrategyType());

        // The fields are taken in view order; the value arrays below fill them as first name, last
        // name, email and password, so index 3 is the password field that every later step
        // addresses.
        List<EditText> fields = Harness.collect(signUp.requireView(), EditText.class);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, fields.get(3).getInputType());
        // the show-password icon reveals the password, and a second tap masks it again
        EditModel password = signUp.getViewModel().getPasswordModel();
        // The icon behaviour is set before the clicks so that a click on the attached component
        // toggles the password's visibility; two clicks must bring the field back to the masked
        // input type.
        password.setRightIconBehavior(EditComponentRightIconBehavior.SHOW_PASSWORD);
        new ClickDispatcher(password.getAttachedComponent(), 0).onClick(null);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, fields.get(3).getInputType());
        new ClickDispatcher(password.getAttachedComponent(), 0).onClick(null);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, fields.get(3).getInputType());
        // submitting the empty form flags "Required"; the message reads on the dark screen behind it
        fields.get(3).onEditorAction(EditorInfo.IME_ACTION_DONE);
        android.widget.TextView required = Harness.waitFor(() -> Harness.text(signUp.requireView(), "Required"));
        android.view.View behind = required;
        while (!(behind.getBackground() instanceof android.graphics.drawable.ColorDrawable) || ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getAlpha() < 255) behind = (android.view.View) behind.getParent();
        // calculateContrast needs an opaque background colour, which the loop above supplies; 4.5
        // is the WCAG AA minimum ratio for normal-size text.
        double contrast = androidx.core.graphics.ColorUtils.calculateContrast(required.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor());
        assertTrue("Required contrast " + contrast, contrast >= 4.5);
        // a password the strength check refuses keeps Create account off as the focus moves
        SignUpFragmentModel form = signUp.getViewModel();
        fields.get(3).setText("abc");
        // The strength check runs asynchronously; waiting until the model holds a last result
        // makes sure the rating of "abc" is known before the focus change re-evaluates the button.
        form.ratePassword(null);
        Harness.waitFor(form::getLastStrengthResult);
        // Simulates the password field losing focus, which is when the form decides whether Create
        // account may be enabled.
        new FocusHandler(password, form).accept(password, false);
        assertFalse(form.getCreateAccountButtonModel().isEnabled());
        String[] values = {"Dana", "Reyes", "dana@example.com", "Dovetail-2026"};
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
            // the user moves on to the next field
            fields.get(i).getOnFocusChangeListener().onFocusChange(fields.get(i), false);
        }
        // With all four fields filled, the same done action now registers the account.
        fields.get(3).onEditorAction(EditorInfo.IME_ACTION_DONE);

        // the new member is signed in and the sign-up goes on to the profile photo step
        Harness.waitFor(() -> Harness.find(activity, ProfilePhotoFragment.class));
        assertEquals(true, AppSession.isLoggedIn());
        // Reads the server's record for network 1's user, confirming that the registration reached
        // the server and not only the local session.
        assertEquals("dana@example.com", Harness.serverGet("networks/1/user").getAsJsonObject().get("email").getAsString());

        // a paid network's sign-up: once the account is made, Back from the payment leads to the plan choice,
        // whose plan goes on to the payment without making the account again
        App.signOut(Harness.find(activity, ProfilePhotoFragment.class));
        Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        // Set before the network is fetched again on the next line, so the fetched network reports
        // itself as paid.
        server.setNetworkField("privacy", "paid"); // the network sells its membership: the sign-in screen finds it so
        // The callback is empty; the wait below observes the fetched network instead.
        AppSession.setIntermediateNetwork(Harness.find(activity, SignInFragment.class), 1, result -> {});
        Harness.waitFor(() -> AppSession.getIntermediateNetwork().isPaid());
        Onboarding.INSTANCE.getNavigator().beginStrategy(OnboardingStrategy.PAID_SIGN_UP, OnboardingScreen.NONE, false, false);
        // Pass 0 chooses a plan, fills the sign-up form, reaches payment and goes Back; pass 1
        // chooses a plan again and must reach payment directly with no form to fill, then breaks
        // with the payment screen still shown.
        for (int pass = 0; pass < 2; pass++) {
            Harness.click(Harness.waitFor(() -> Harness.find(activity, PlanSelectionFragment.class)).requireView(), "Choose");
            Harness.click(Harness.waitFor(() -> Harness.find(activity, ExternalPlanAboutFragment.class)).requireView(), "Buy annually");
            if (pass == 0) {
                fields = Harness.collect(Harness.waitFor(() -> Harness.find(activity, SignUpFragment.class)).requireView(), EditText.class);
                String[] paid = {"Eli", "Moss", "eli@example.com", "Dovetail-2026"};
                for (int i = 0; i < paid.length; i++) { fields.get(i).setText(paid[i]); fields.get(i).getOnFocusChangeListener().onFocusChange(fields.get(i), false); }
                fields.get(3).onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            PaymentFragment payment = Harness.waitFor(() -> Harness.find(activity, PaymentFragment.class));
            if (pass == 1) break;
            Harness.click(payment.requireView(), "Back");
            // Waiting for either screen lets the next assertion report a sign-up form instead of
            // timing out on the plan choice.
            Harness.waitFor(() -> Harness.find(activity, PlanSelectionFragment.class) != null || Harness.find(activity, SignUpFragment.class) != null);
            assertNull("Back from the payment shows the sign-up form", Harness.find(activity, SignUpFragment.class));
        }
        // The email the server holds is the one from the account made in pass 0.
        assertEquals("eli@example.com", Harness.serverGet("networks/1/user").getAsJsonObject().get("email").getAsString());
        // and Back from the plan choice leaves onboarding, never showing the sign-in screen
        Harness.click(Harness.find(activity, PaymentFragment.class).requireView(), "Back");
        Harness.click(Harness.waitFor(() -> Harness.find(activity, PlanSelectionFragment.class)).requireView(), "Back");
        // Either outcome ends the wait: the activity finishing when onboarding is left, or the
        // sign-in screen appearing, which the assertion then rejects.
        Harness.waitFor(() -> activity.isFinishing() || Harness.find(activity, SignInFragment.class) != null);
        assertNull("Back from the plan choice shows the sign-in screen", Harness.find(activity, SignInFragment.class));

        // nothing was bought: the next start shows her membership status, not the feed; its Choose plan leads to the plan choice
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MembershipStatusFragment status = Harness.waitFor(() -> Harness.find(again, MembershipStatusFragment.class));
        Harness.waitFor(() -> Harness.text(status.requireView(), "Choose plan"));
        // The paid flow awaits a purchase, not an approval, so the pending-approval text must be
        // absent.
        assertNull("the status reads as an approval awaited", Harness.text(status.requireView(), "Pending approval"));
        assertNotNull(Harness.text(status.requireView(), "Signed in as eli@example.com"));
        assertNull(Harness.find(again, MainFragment.class));
        Harness.click(status.requireView(), "Choose plan");
        Harness.waitFor(() -> Harness.find(again, PlanSelectionFragment.class));
        // her purchase of the network's plan lets her in
        server.setPaymentsSucceed(true);
        Harness.serverSend("POST", "networks/1/bundles/702/plans/804/buy", null);
        assertTrue(Harness.serverGet("networks/1/user").getAsJsonObject().get("is_member").getAsBoolean());
    }
}
