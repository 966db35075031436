package com.belrozo.videobox.conference.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 61: the assign co-host dialog, confirmed by the host, makes the chosen participant co-host. */
@RunWith(RobolectricTestRunner.class)
public class AssignCoHostDialogTest {

    @Test
    public void confirmingTheDialogMakesTheParticipantCoHost() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        CmmUser ben = new CmmUser(conf.getUserList().nextNodeId(), "Ben Okafor", true);
        conf.getUserList().addUser(ben);
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();

        AssignCoHostDialog.showDialog(activity, ben.getNodeId());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(ben.isCoHost());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ben.isCoHost());
    }

    @Test
    public void participantWhoLeftBeforeConfirmingIsNotMadeCoHostAndAnUnknownOneGetsNoDialog() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        CmmUser ben = new CmmUser(conf.getUserList().nextNodeId(), "Ben Okafor", true);
        conf.getUserList().addUser(ben);
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();

        AssignCoHostDialog.showDialog(activity, ben.getNodeId());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        conf.getUserList().removeUser(ben.getNodeId());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ben.isCoHost());

        AssignCoHostDialog.showDialog(activity, 999L);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AssignCoHostDialog.class.getName()));
    }
}
