package com.syrino.android.features.onboarding.screens.user.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.actions3.ActionDispatcher;
import com.google.gson.JsonObject;
import com.syrino.android.Harness;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragment;
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request access: the "continue questions" action of the membership status shows the network's screening questions; the answers submitted are stored on the server as a pending request, and the status screen shows again. */
@RunWith(RobolectricTestRunner.class)
public class RequestAccessTest {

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
    public void answeredQuestionsReachTheServerAndTheStatusShowsAgain() {
        MainActivity activity = Harness.signedIn();
        Onboarding.INSTANCE.getNavigator().beginMembershipStatus();
        MembershipStatusFragment status = Harness.waitFor(() -> Harness.find(activity, MembershipStatusFragment.class));
        // the action that the status screen binds to "Continue questions"
        new ActionDispatcher((MembershipStatusFragmentModel) status.getViewModel(), 10).run();

        ScreeningQuestionsFragment questions = Harness.waitFor(() -> {
            ScreeningQuestionsFragment f = Harness.find(activity, ScreeningQuestionsFragment.class);
            return f != null && Harness.text(f.requireView(), "What do you like to make?") != null ? f : null;
        });
        assertNotNull(Harness.text(questions.requireView(), "How did you hear about us?"));
        // only the required question is answered; that is enough to submit
        EditText first = Harness.collect(questions.requireView(), EditText.class).get(0);
        first.setText("Oak furniture");
        View submit = Harness.text(questions.requireView(), "SUBMIT ANSWERS");
        while (!submit.isClickable()) submit = (View) submit.getParent();
        assertTrue("submit enabled once the required question is answered", submit.isEnabled());
        Harness.tap(submit);

        Harness.waitFor(() -> Harness.find(activity, MembershipStatusFragment.class));
        JsonObject stored = Harness.serverGet("networks/1/request_access_status").getAsJsonObject();
        assertEquals("pending", stored.get("status").getAsString());
        assertEquals(1, stored.getAsJsonArray("profile_question_answers").size());
        JsonObject answer = stored.getAsJsonArray("profile_question_answers").get(0).getAsJsonObject();
        assertEquals("Oak furniture", answer.get("text").getAsString());
        assertEquals(1501, answer.getAsJsonObject("profile_question").get("id").getAsLong());

        // back on the questions, a host approves the request: the member hears it at once and onboarding completes
        new ActionDispatcher((MembershipStatusFragmentModel) Harness.find(activity, MembershipStatusFragment.class).getViewModel(), 10).run();
        Harness.waitFor(() -> Harness.find(activity, ScreeningQuestionsFragment.class));
        server.answerAccessRequest(101, "approved");
        Harness.waitFor(() -> Onboarding.INSTANCE.getNavigator().getCurrentStrategyType() == OnboardingStrategy.COMPLETION);
        // the main tabs build while the approval's listener leaves the member's channel: no crash on the realtime thread
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
    }
}
