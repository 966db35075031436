/*
 * Asks the user to confirm making a meeting participant a co-host. showDialog stores the user id
 * in the fragment arguments. onCreateDialog reads it back, looks the user up in the default
 * conference instance and builds a yes/no alert titled with that user's screen name. Choosing yes
 * passes through onAssignConfirmed to assignCoHost, which reads the id from the arguments again
 * and sends the user command. If the lookup fails, targetUserId is set to 0 so that onResume
 * dismisses the placeholder dialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import app.drawing.DrawUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class AssignCoHostDialog extends ConfLiveDataDialog {
    public AssignCoHostDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg == null) {
            return createEmptyDialog();
        }

        targetUserId = arg.getLong("userId");
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(targetUserId);
        if (user == null) {
            // Zero marks the lookup as failed. A Dialog must still be returned here, so onResume
            // checks for zero and dismisses the fragment.
            targetUserId = 0;
            return createEmptyDialog();
        }

        String hint = getString(R.string.zm_alert_change_cohost_confirm, user.getScreenName());

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setTitle(hint)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The outer instance is passed to a static helper, which then calls the
                        // private assignCoHost.
                        onAssignConfirmed(AssignCoHostDialog.this);
                    }
                });
        return builder.create();
    }

    public static void onAssignConfirmed(AssignCoHostDialog dialog) {
        dialog.assignCoHost();
    }

    private void assignCoHost() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        long userId = arg.getLong("userId");

        // The user is looked up again at click time, so no command is sent if they left the
        // meeting while the dialog was open.
        CmmUser user = DrawUtils.getUserById2(userId);
        if (user == null) {
            return;
        }

        // 50: assign co-host command
        ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(50, userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the empty dialog created when onCreateDialog could not find the user.
        if (targetUserId == 0) {
            dismiss();
        }
    }

    public static void showDialog(ZMActivity activity, long userId) {
        AssignCoHostDialog dlg = new AssignCoHostDialog();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        dlg.setArguments(args);
        // The class name is the fragment tag, so the dialog can be found later through the
        // activity's fragment manager.
        dlg.show(activity.getSupportFragmentManager(), AssignCoHostDialog.class.getName());
    }

    /**
     * Returns 0 when onCreateDialog could not find the user.
     */
    public long getUserId() {
        return targetUserId;
    }
}
