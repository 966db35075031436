/*
 * Asks the user to confirm handing the meeting host role to another participant. showDialog puts
 * the user id into the fragment arguments. onCreateDialog looks the user up in the default
 * conference instance and titles a yes/no alert with their screen name. Choosing yes goes through
 * onHostConfirmed to assignHost, which reads the id from the arguments again and sends the user
 * command. A failed lookup sets targetUserId to 0, and onResume then dismisses the placeholder
 * dialog.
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

public class ChangeHostDialog extends ConfLiveDataDialog {
    public ChangeHostDialog() {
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
            // Zero tells onResume to dismiss, because this method must still return a Dialog even
            // when the user is gone.
            targetUserId = 0;
            return createEmptyDialog();
        }

        String hint = getString(R.string.zm_alert_change_host_confirm, user.getScreenName());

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
                        // The outer instance is handed to a static helper, which calls the private
                        // assignHost.
                        onHostConfirmed(ChangeHostDialog.this);
                    }
                });
        return builder.create();
    }

    public static void onHostConfirmed(ChangeHostDialog dialog) {
        dialog.assignHost();
    }

    private void assignHost() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        long userId = arg.getLong("userId");

        // The user is checked again when yes is pressed, so the command is skipped if they left
        // while the dialog was showing.
        CmmUser user = DrawUtils.getUserById2(userId);
        if (user == null) {
            return;
        }

        // 34: assign host command
        ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(34, userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the placeholder dialog built after a failed user lookup.
        if (targetUserId == 0) {
            dismiss();
        }
    }

    public static void showDialog(ZMActivity activity, long userId) {
        ChangeHostDialog dlg = new ChangeHostDialog();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        dlg.setArguments(args);
        dlg.show(activity.getSupportFragmentManager(), ChangeHostDialog.class.getName());
    }
}
