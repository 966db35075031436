/*
 * Robolectric tests that drive two conference dialogs from a joined meeting. The first test adds a
 * second participant to the default conference instance and opens the assign dialog for that
 * participant's node id. It then checks that tapping the positive button turns that participant
 * into co-host. The second test joins with a passcode and walks the name-and-passcode prompt
 * through a wrong entry and then a correct one. Each test initializes the application, builds the
 * conference activity, and reads the shown dialog from ShadowDialog, so the main looper is idled
 * after every action before state is checked.
 */
package com.belrozo.videobox.conference.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.syrino.android.Harness;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.videomeetings.R;

/** Job 61: the assign co-host dialog makes the chosen participant co-host; the name and passcode prompt lets the user in. */
@RunWith(RobolectricTestRunner.class)
public class AssignCoHostDialogTest {

    @Test
    public void confirmingTheDialogMakesTheParticipantCoHost() {
        // Each test repeats this because Robolectric gives each test a fresh application, and it
        // runs before the default conference instance is fetched.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        // The participant takes its node id from the user list before being added, and that same
        // id is what the dialog is opened with below.
        CmmUser ben = new CmmUser(conf.getUserList().nextNodeId(), "Ben Okafor", true);
        conf.getUserList().addUser(ben);
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();

        AssignCoHostDialog.showDialog(activity, ben.getNodeId());
        // Idling the main looper runs any posted work, so the dialog that appeared is the latest
        // one ShadowDialog has recorded.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without this precondition, a participant who was already co-host would let the final
        // check pass even if the button did nothing.
        assertFalse(ben.isCoHost());
        // Harness.tap sends a down and an up through the window, and it fails if the button is
        // hidden, disabled or covered, so the button's usability is checked too.
        Harness.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ben.isCoHost());
    }

    @Test
    public void typedNameAndPasscodeLetTheUserIntoTheMeeting() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        // The three-argument join carries the passcode 4711, so the activity below is expected to
        // stop at a prompt instead of connecting.
        conf.joinMeeting("123456789", "Ada Lovelace", "4711");
        Robolectric.buildActivity(ConfActivityNormal.class).setup();
        assertFalse(conf.isConfConnected());

        // The engine asks for a name and the passcode; a wrong one is refused and asked for again.
        shadowOf(Looper.getMainLooper()).idle();
        // Both fields are filled, and the name has a space on each side, which the last assertion
        // expects to be trimmed away.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtScreenName)).setText(" Grace Hopper ");
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("1234");
        Harness.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The passcode 1234 differs from the 4711 given at join, so the meeting is still not
        // connected.
        assertFalse(conf.isConfConnected());
        // The prompt is read again from ShadowDialog rather than reusing the first reference, so
        // the checks below hold whether the prompt was reshown or replaced.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Harness.text returns the shown text view containing the incorrect-passcode string, or
        // null, so a hidden message fails here.
        assertNotNull(Harness.text(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.zm_lbl_incorrect_meeting_passcode_171920)));
        // It shows no name field, and the passcode is masked.
        assertFalse(dialog.findViewById(R.id.edtScreenName).isShown());
        assertTrue(((EditText) dialog.findViewById(R.id.edtPassword)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("4711");
        // This time the passcode matches the one given at join.
        Harness.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(conf.isConfConnected());
        // The name typed with the wrong passcode is kept: the re-prompt asks only for the passcode.
        assertEquals("Grace Hopper", conf.getMyself().getScreenName());
    }
}
