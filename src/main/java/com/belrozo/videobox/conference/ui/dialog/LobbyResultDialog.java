/*
 * Alert dialog reporting the outcome of a lobby command, chosen by the command id and result code
 * passed in its arguments. showResultDialog packs both values into the arguments and shows the
 * dialog at once with showNow. onCreateDialog then picks the title, message and buttons from them.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.ConfMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class LobbyResultDialog extends ZMDialogFragment {

    private static final String ARG_CMD = "CMD";
    private static final String ARG_CODE = "CODE";

    public LobbyResultDialog() {
    }

    /**
     * A null manager shows nothing. showNow commits at once, so the dialog is added by the time
     * this returns.
     */
    public static void showResultDialog(int cmd, long code, @Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        LobbyResultDialog dialog = new LobbyResultDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_CMD, cmd);
        args.putLong(ARG_CODE, code);
        dialog.setArguments(args);
        dialog.showNow(fragmentManager, LobbyResultDialog.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle arguments = getArguments();
        // Without an activity or arguments, an empty dialog is returned instead.
        if (activity == null || arguments == null) {
            return createEmptyDialog();
        }
        // Both default to 0. A cmd that matches no case leaves content "" and adds no buttons, so
        // the dialog shows an empty title.
        int cmd = arguments.getInt(ARG_CMD, 0);
        long code = arguments.getLong(ARG_CODE, 0L);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        String content = "";
        switch (cmd) {
            // The positive button retries entering the lobby through ConfMeetingUtils; the
            // negative button has no listener.
            case 57:
                content = activity.getString(R.string.zm_lobby_result_connect_time_out_335919);
                builder.setPositiveButton(R.string.zm_lobby_result_try_again_335919,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ConfMeetingUtils.retryEnterLobby(1);
                            }
                        });
                builder.setNegativeButton(activity.getString(R.string.zm_lobby_result_cancel_335919), null);
                break;

            case 59:
            case 60:
                // Code 3500 gets its own title and no message. Any other code, for example 42,
                // gets the generic title plus a message with 42 passed as the format argument.
                if (code == 3500L) {
                    content = activity.getString(R.string.zm_lobby_result_no_permission_start_335919);
                } else {
                    content = activity.getString(R.string.zm_lobby_result_unknown_335919);
                    builder.setMessage(activity.getString(R.string.zm_lobby_result_error_335919, code));
                }
                builder.setPositiveButton(R.string.zm_lobby_result_ok_335919, null);
                break;
        }
        builder.setTitle(content);
        builder.setVerticalOptionStyle(true);
        return builder.create();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
