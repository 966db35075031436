/*
 * Signs up on a network the server marks private, skips the profile photo, answers the screening
 * question and lands on the pending-approval alert, then signs out and back in with the same
 * credentials. The test checks three things: that the server holds the request as pending, and
 * that signing in again shows the membership status with its steps instead of the main tabs. It
 * also checks that a step's text colour differs from the opaque background behind it, which
 * backgroundBehind finds.
 */
package com.syrino.android.features.onboarding.screens.user.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragment;
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragment;
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragment;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joining a private network: the applicant answers the screening questions and waits; signing in again while the request is pending shows the membership status, not the network. */
@RunWith(RobolectricTestRunner.class)
public class PendingMemberSignInTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
        // Set before any test boots the app, so the sign-up below goes on to the screening
        // questions.
        server.setNetworkField("privacy", "private");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aPendingApplicantSigningInAgainSeesTheStatus() {
        MainActivity activity = Harness.boot();
        Harness.click(Harness.find(activity, SignInFragment.class).requireView(), "Create account");
        SignUpFragment signUp = Harness.waitFor(() -> Harness.find(activity, SignUpFragment.class));
        List<EditText> fields = Harness.collect(signUp.requireView(), EditText.class);
        String[] values = {"Ines", "Moreau", "ines@example.com", "Dovetail-2026"};
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
            // Each field's focus-loss listener is fired after its text is set, running its
            // validation before the done action submits.
            fields.get(i).getOnFocusChangeListener().onFocusChange(fields.get(i), false);
        }
        fields.get(3).onEditorAction(EditorInfo.IME_ACTION_DONE);

        ProfilePhotoFragment photo = Harness.waitFor(() -> Harness.find(activity, ProfilePhotoFragment.class));
        Harness.click(photo.requireView(), "SKIP");
        // Waits for the question text and not only the fragment, since the fragment can be
        // attached before its questions are shown.
        ScreeningQuestionsFragment questions = Harness.waitFor(() -> {
            ScreeningQuestionsFragment f = Harness.find(activity, ScreeningQuestionsFragment.class);
            return f != null && Harness.text(f.requireView(), "What do you like to make?") != null ? f : null;
        });
        Harness.collect(questions.requireView(), EditText.class).get(0).setText("Oak furniture");
        Harness.click(questions.requireView(), "SUBMIT ANSWERS");
        AlertPendingApprovalFragment pending = Harness.waitFor(() -> Harness.find(activity, AlertPendingApprovalFragment.class));
        // The server's access-request status for network 1 confirms that the answers were stored
        // as a pending request.
        assertEquals("pending", Harness.serverGet("networks/1/request_access_status").getAsJsonObject().get("status").getAsString());

        Harness.click(pending.requireView(), "Sign out");
        SignInFragment signIn = Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        // The sign-in form's fields come as email then password; done on the password field
        // submits them.
        List<EditText> credentials = Harness.collect(signIn.requireView(), EditText.class);
        credentials.get(0).setText("ines@example.com");
        credentials.get(1).setText("Dovetail-2026");
        credentials.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);

        // the status lists the steps done and the approval still awaited; the network's tabs don't open
        MembershipStatusFragment status = Harness.waitFor(() -> {
            MembershipStatusFragment f = Harness.find(activity, MembershipStatusFragment.class);
            return f != null && Harness.text(f.requireView(), "3. Pending approval") != null ? f : null;
        });
        TextView step = Harness.text(status.requireView(), "2. Submit answers");
        assertNotNull(step);
        // the steps read against the screen's background
        assertNotEquals(backgroundBehind(step), step.getCurrentTextColor());
        assertNull(Harness.find(activity, MainFragment.class));
    }

    /** The colour of the nearest opaque background drawn behind the view. */
    private static int backgroundBehind(View view) {
        // Walks up the parent chain; the view root's parent is not a View, which ends the loop
        // with v null.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Only a ColorDrawable whose colour has full alpha counts, so a translucent background
            // is passed over for the one beneath.
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // Reached when no ancestor draws an opaque colour, failing the test with the view named.
        throw new AssertionError("no background behind " + view);
    }
}
