/*
 * One Robolectric test of a blind transfer to a number with the *67 prefix. The helper must first
 * show a prompt and leave the call alone. The neutral button then transfers the call, reports 1 to
 * the result callback, removes the call and turns the prefix prompt off. Results are collected
 * into a list through a method reference, which shows whether the callback ran and with what.
 */
package com.belrozo.videobox.view.sip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.androidlib.app.ZMActivity;

/** Job 70: a transfer to a *67 number asks first; "continue and don't ask again" transfers the call away and stops the asking. */
@RunWith(RobolectricTestRunner.class)
public class SipTransferHelperTest {

    @Test
    public void prefixedTransferAsksThenTransfersTheCall() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        CmmSIPCallManager sip = CmmSIPCallManager.getInstance();
        String callId = sip.callPeer("5550100");
        List<Integer> results = new ArrayList<>();
        SipTransferHelper helper = new SipTransferHelper(activity, results::add);

        // The target starts with *67, which is what brings up the prompt instead of transferring
        // at once.
        helper.transferBlind(callId, "*675551234", "Ben Okafor", 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No result yet and the call still exists, so nothing happens until the prompt is
        // answered.
        assertEquals(List.of(), results);
        assertNotNull(sip.getCallItemByCallID(callId));

        com.syrino.android.Harness.tap(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), results);
        assertNull(sip.getCallItemByCallID(callId));
        assertFalse(sip.getCallConfiguration().isPrefixPromptEnabled());
        // 9000 is passed as given; the loading message for it must be the transferring string.
        assertEquals(activity.getString(us.zoom.videomeetings.R.string.zm_sip_transferring_31432), sip.getLoadingMessage(9000));
    }
}
