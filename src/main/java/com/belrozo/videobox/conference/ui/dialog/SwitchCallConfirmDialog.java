/*
 * Confirms leaving the current call to start or join another meeting. The screen name, URL action
 * and flags come from the arguments bundle. isStart selects the start or join wording for the
 * title, message and positive button. Confirming passes the stored values to the subclass's
 * onSwitchCallConfirmed. Without an activity or arguments, createEmptyDialog is returned instead.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class SwitchCallConfirmDialog extends ZMDialogFragment {

    /**
     * Argument keys that callers must use when filling the bundle read in onCreateDialog.
     */
    public static final String SCREEN_NAME = "screenName";
    public static final String URL_ACTION = "urlAction";
    public static final String IS_START = "isStart";

    public abstract void onSwitchCallConfirmed(String urlAction, String screenName, boolean confidenceReentrantEnabled);

    public SwitchCallConfirmDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            // No activity means no builder context, so the inherited empty dialog is returned.
            return createEmptyDialog();
        }

        final Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        // getString returns null for a missing key, so urlAction and screenName can reach
        // onSwitchCallConfirmed as null.
        final String screenName = args.getString(SCREEN_NAME);
        final String urlAction = args.getString(URL_ACTION);
        final boolean isStart = args.getBoolean(IS_START, false);
        // This flag has no public key constant. Callers must store it under the literal
        // "confidence"; it defaults to false.
        final boolean confidenceReentrantEnabled = args.getBoolean("confidence", false);

        return new ZMAlertDialog.Builder(activity)
                .setTitle(isStart ? R.string.zm_alert_switch_call_start_new_meeting_title_160917 : R.string.zm_alert_switch_call_join_new_meeting_title_160917)
                .setMessage(isStart ? R.string.zm_alert_switch_call_start_new_meeting_message_160917 : R.string.zm_alert_switch_call_join_new_meeting_message_160917)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_cancel_160917, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(isStart ? R.string.zm_btn_leave_start_160917 : R.string.zm_btn_leave_join_160917,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the values read when the dialog was created, not values
                                // re-read at click time.
                                onSwitchCallConfirmed(urlAction, screenName, confidenceReentrantEnabled);
                            }
                        })
                .create();
    }
}
