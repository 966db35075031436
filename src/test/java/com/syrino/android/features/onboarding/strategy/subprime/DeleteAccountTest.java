/*
 * Runs one Robolectric scenario against a local AppServer that is started once for the class and
 * stopped after it. A first member deactivates the account through the settings, account and leave
 * screens, and the test checks that the session ends on the sign-in screen. A second member then
 * signs in on that screen, and the onboarding navigator opens the delete-account alert twice:
 * first to check that Back closes it, then to press Delete. After the deletion the app must land
 * on sign-in with an idle Delete button, and the same credentials must now be refused.
 */
package com.syrino.android.features.onboarding.strategy.subprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings;
import com.syrino.android.features.settings.fragments.SettingsAccountFragment;
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen;
import com.syrino.android.features.onboarding.screens.AlertDeleteAccountFragment;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.screens.SignedOutFragment;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account deactivation signs the member out of the network; account deletion: confirming deletes the member on the server, and the refused session leads back to sign-in, where the account is gone. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    /**
     * Static so that the test shares one server, which exists only between startServer and
     * stopServer.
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
    public void deactivatingSignsOutAndConfirmingDeletionDeletesTheAccount() {
        // Harness.signedIn returns the activity that every later step drives, with these
        // credentials already used.
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        // deactivation: settings, account, the deactivate screen and its button
        NavigationKt.sendNavigationCommand(new NavigateToPersonalSettings());
        SettingsRootFragment root = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));
        Harness.click(root.requireView(), activity.getString(R.string.settings_account));
        SettingsAccountFragment account = Harness.waitFor(() -> Harness.find(activity, SettingsAccountFragment.class));
        // The account screen's entry and the leave screen's button use the same string, so the
        // same text is clicked on two different fragment views, and each click searches only its
        // own fragment's view.
        Harness.click(account.requireView(), activity.getString(R.string.deactivate_my_account));
        SettingsLeaveFragment leave = Harness.waitFor(() -> Harness.find(activity, SettingsLeaveFragment.class));
        Harness.click(leave.requireView(), activity.getString(R.string.deactivate_my_account));
        // out of the network, back at sign-in
        SignInFragment again = Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        // Deactivation alone, before any deletion, must already end the session.
        assertFalse(AppSession.isLoggedIn());

        // Field order matters here: the first EditText found takes the e-mail and the second takes
        // the password. The Done action on the password field submits the form as the keyboard
        // would.
        List<EditText> credentials = Harness.collect(again.requireView(), EditText.class);
        credentials.get(0).setText("cleo@example.com");
        credentials.get(1).setText("cleo-pass-1");
        credentials.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waiting for the main screen makes sure the second member is signed in before the
        // onboarding navigator is used.
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
        // the account screens sit in the onboarding container, opened by the membership status
        Onboarding.INSTANCE.getNavigator().beginMembershipStatus();
        Onboarding.INSTANCE.getNavigator().beginStrategy(OnboardingStrategy.DELETE_ACCOUNT, OnboardingScreen.MEMBERSHIP_STATUS, false, false);
        AlertDeleteAccountFragment back = Harness.waitFor(() -> Harness.find(activity, AlertDeleteAccountFragment.class));
        Harness.click(back.requireView(), "Back"); // Back leaves the alert
        // Waits until the alert is gone, so the next lookup cannot return this closing instance
        // instead of the reopened one.
        Harness.waitFor(() -> Harness.find(activity, AlertDeleteAccountFragment.class) == null);
        Onboarding.INSTANCE.getNavigator().beginStrategy(OnboardingStrategy.DELETE_ACCOUNT, OnboardingScreen.MEMBERSHIP_STATUS, false, false);
        AlertDeleteAccountFragment alert = Harness.waitFor(() -> Harness.find(activity, AlertDeleteAccountFragment.class));
        Harness.click(alert.requireView(), "Delete");
        // deleting ends like signing out: the sign-in screen, no signed-out (session expired) screen, the Delete button idle
        SignInFragment signIn = Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        assertEquals(false, AppSession.isLoggedIn());
        assertNull(Harness.find(activity, SignedOutFragment.class));
        // The alert fragment has left by now, but its view model is still held here, so its button
        // state after the deletion can still be read and must not be busy.
        assertFalse(alert.getViewModel().getPrimaryButtonModel().isBusy());

        // the server no longer knows the account
        List<EditText> fields = Harness.collect(signIn.requireView(), EditText.class);
        fields.get(0).setText("cleo@example.com");
        fields.get(1).setText("cleo-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        SmallDialog error = Harness.waitFor(() -> Harness.find(activity, SmallDialog.class));
        // The credentials that signed in before the deletion now bring the invalid-credentials
        // text. This shows that the server dropped the account, not only that the app forgot the
        // session.
        assertNotNull(Harness.waitFor(() -> Harness.text(error.requireView(), "Invalid email or password.")));
    }
}
