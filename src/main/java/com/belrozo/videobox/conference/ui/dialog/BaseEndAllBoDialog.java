/*
 * Builds the confirmation dialog for ending all breakout rooms and leaves the action itself to
 * subclasses through onConfirmEnd, which runs only when the positive button is pressed. The
 * message depends on the stop-waiting seconds read from the breakout-room manager singleton.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.bo.ZmBOMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class BaseEndAllBoDialog extends ZMDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        ZmBOMgr boMgr = ZmBOMgr.getInstance();
        // Without a host activity or a manager instance there is nothing to build from, so an
        // empty dialog is returned to meet the non-null contract.
        if (activity == null || boMgr == null) {
            return createEmptyDialog();
        }
        String msg;
        int seconds = boMgr.getStopWaitingSeconds();
        // A count of zero or less picks the message without a time; a count of 30, for example,
        // picks the timed message formatted with 30.
        if (seconds <= 0) {
            msg = getResources().getString(R.string.zm_bo_btn_end_all_bo_dialog_msg_331718);
        } else {
            msg = getResources().getString(R.string.zm_bo_btn_end_all_bo_dialog_msg_with_time_331718, seconds);
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setTitle(getResources().getString(R.string.zm_bo_close_dialog_title_331718))
                .setMessage(msg)
                .setCancelable(false)
                .setVerticalOptionStyle(false)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_bo_btn_end_all_bo_331718, (DialogInterface dialog, int which) -> {
                    onPositiveClick(dialog, which);
                });
        return builder.create();
    }

    private void onPositiveClick(DialogInterface dialog, int whichButton){
        onConfirmEnd();
    }

    public abstract void onConfirmEnd();
}
