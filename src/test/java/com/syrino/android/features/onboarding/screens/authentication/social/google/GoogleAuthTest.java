package com.syrino.android.features.onboarding.screens.authentication.social.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.android.features.onboarding.screens.SSOAuthDialog;
import com.syrino.android.features.onboarding.screens.SSOAuthFragment;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Social sign-in: the Google button opens Google's account chooser; when it answers without an account the app returns to sign in, where the
 * Facebook button opens Facebook's login screen; single sign-on's page redirects with the member's mobile user access token, which signs him in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAuthTest {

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
    public void googleChooserWithoutAnAccountReturnsToSignInAndFacebookOpensItsLogin() {
        MainActivity activity = Harness.boot();
        SignInFragment signIn = Harness.find(activity, SignInFragment.class);
        reveal(signIn.requireView(), "Google");
        Harness.click(signIn.requireView(), "Google");
        Harness.waitFor(() -> Harness.find(activity, GoogleAuthFragment.class));
        assertEquals(OnboardingStrategy.GOOGLE_AUTH, Onboarding.INSTANCE.getNavigator().getCurrentStrategyType());

        ShadowActivity.IntentForResult chooser = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(chooser.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

        Harness.waitFor(() -> Harness.find(activity, SignInFragment.class) != signIn ? Harness.find(activity, SignInFragment.class) : null);
        assertEquals(OnboardingStrategy.SIGN_IN, Onboarding.INSTANCE.getNavigator().getCurrentStrategyType());
        assertEquals(false, AppSession.isLoggedIn());

        SignInFragment again = Harness.find(activity, SignInFragment.class);
        reveal(again.requireView(), "Facebook");
        Harness.click(again.requireView(), "Facebook");
        ShadowActivity.IntentForResult login = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // the single sign-on screen's "Sign in" is a full button that a finger reaches
        Onboarding.INSTANCE.getNavigator().beginStrategy(OnboardingStrategy.SSO_AUTHORIZE, OnboardingScreen.SIGN_IN, false, false);
        SSOAuthFragment sso = Harness.waitFor(() -> Harness.find(activity, SSOAuthFragment.class));
        View signInButton = Harness.waitFor(() -> {
            for (TextView label : Harness.collect(sso.requireView(), TextView.class)) if ("Sign in".contentEquals(label.getText())) return label;
            return null;
        });
        while (!signInButton.isClickable()) signInButton = (View) signInButton.getParent();
        assertTrue("Sign in is " + signInButton.getHeight() + " px high", signInButton.getHeight() >= 32 * activity.getResources().getDisplayMetrics().density);
        signInButton.requestRectangleOnScreen(new android.graphics.Rect(0, 0, signInButton.getWidth(), signInButton.getHeight()), true);
        Harness.tap(signInButton);

        // the provider signs Ben in and its page redirects with his mobile user access token: the app trades it for his session
        SSOAuthDialog dialog = Harness.waitFor(() -> Harness.find(activity, SSOAuthDialog.class));
        // the provider's page fills the screen, with the cancel button shown on it (a stand-in WebView keeps no frame: its measured height is its height)
        Harness.waitFor(() -> dialog.mWebView.isLaidOut());
        int screen = activity.getWindow().getDecorView().getHeight();
        assertTrue("the page is " + dialog.mWebView.getMeasuredHeight() + " px of " + screen, dialog.mWebView.getMeasuredHeight() > screen / 2);
        assertTrue(dialog.requireView().findViewById(com.syrino.android.R.id.cancel_button).isShown());
        // the cancel button says Cancel, and the network's name heads the dialog above the page
        TextView cancel = dialog.requireView().findViewById(com.syrino.android.R.id.cancel_button);
        assertEquals("the cancel button's word", "Cancel", cancel.getText().toString());
        assertTrue("the title ends at " + dialog.mHeaderTitle.getBottom() + ", the page starts at " + (cancel.getTop() - dialog.mWebView.getMeasuredHeight()),
                dialog.mHeaderTitle.getBottom() <= cancel.getTop() - dialog.mWebView.getMeasuredHeight());
        String redirect = server.url() + "sso/signed_in?muat=" + server.signInWithSso("ben@example.com");
        shadowOf(dialog.mWebView).getWebViewClient().shouldOverrideUrlLoading(dialog.mWebView, redirect);
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
        assertTrue(AppSession.isLoggedIn());
    }

    /** Scrolls the shown text into view, as a finger does before it taps. */
    private static void reveal(View root, String words) {
        View view = Harness.waitFor(() -> Harness.text(root, words));
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }
}
