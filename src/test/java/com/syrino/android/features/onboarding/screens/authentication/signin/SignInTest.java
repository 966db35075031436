package com.syrino.android.features.onboarding.screens.authentication.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign in: a wrong password is refused by the server and the screen shows its message; an invalid email never reaches it; the password field hides what is typed. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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
    public void wrongPasswordShowsTheServersErrorAndInvalidEmailIsFlagged() {
        MainActivity activity = Harness.boot();
        SignInFragment signIn = Harness.find(activity, SignInFragment.class);
        List<EditText> fields = Harness.collect(signIn.requireView(), EditText.class);
        // the password is typed hidden
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, fields.get(1).getInputType());
        // the empty fields show their hints inside them, starting where typed text starts
        int[] hintAt = new int[2], fieldAt = new int[2];
        for (int i = 0; i < 2; i++) {
            TextView hint = Harness.text(signIn.requireView(), activity.getString(i == 0 ? com.syrino.android.R.string.email_address : com.syrino.android.R.string.password));
            hint.getLocationOnScreen(hintAt);
            fields.get(i).getLocationOnScreen(fieldAt);
            assertEquals("hint " + i, (fieldAt[0] + fields.get(i).getPaddingLeft()) + "," + fieldAt[1], (hintAt[0] + hint.getPaddingLeft()) + "," + hintAt[1]);
        }
        // the field is drawn as a rectangle filling its bounds (a shape), not a stretched vector
        assertTrue(fields.get(0).getBackground() instanceof android.graphics.drawable.GradientDrawable);

        fields.get(0).setText("not-an-email");
        fields.get(1).setText("whatever");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Harness.waitFor(() -> Harness.text(signIn.requireView(), activity.getString(com.syrino.android.R.string.error_email_invalid)));
        assertNull(Harness.find(activity, SmallDialogFragment.class));

        fields.get(0).setText("ada@example.com");
        fields.get(1).setText("wrong-pass");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        SmallDialogFragment dialog = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(dialog.requireView(), "Invalid email or password.")));
        assertEquals(false, AppSession.isLoggedIn());
        assertNotNull(Harness.find(activity, SignInFragment.class));
    }
}
