/*
 * Walks the forgot-password flow under Robolectric against an in-process AppServer. The link on
 * the sign-in screen opens a prompt; SEND with a typed email moves to a sending screen and then,
 * after a timed pause, to the sent alert, which must name that email.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.server.AppServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: from the sign-in screen, the prompt sends the sign-in link to the typed email and the sent alert names it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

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
    public void forgotPasswordSendsTheLinkAndShowsTheSentAlert() {
        MainActivity activity = Harness.boot();
        SignInFragment signIn = Harness.find(activity, SignInFragment.class);
        Harness.click(signIn.requireView(), "Forgot password?");

        ForgotPasswordPromptFragment prompt = Harness.waitFor(() -> Harness.find(activity, ForgotPasswordPromptFragment.class));
        // The prompt's first EditText takes the email; the same text is what the sent alert is
        // later searched for.
        Harness.collect(prompt.requireView(), EditText.class).get(0).setText("ben@example.com");
        Harness.click(prompt.requireView(), "SEND");

        ForgotPasswordSendingFragment sending = Harness.waitFor(() -> Harness.find(activity, ForgotPasswordSendingFragment.class));
        Harness.waitFor(() -> Harness.text(sending.requireView(), "Sent"));
        // the check mark plays, then the flow moves on to the sent alert
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertPasswordSentFragment sent = Harness.waitFor(() -> Harness.find(activity, AlertPasswordSentFragment.class));
        // Waiting on the text, not only the fragment, covers an alert attached before its message
        // is filled in.
        assertNotNull(Harness.waitFor(() -> Harness.text(sent.requireView(), "ben@example.com")));
    }
}
