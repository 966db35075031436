/*
 * Shows a one-button, non-cancelable alert whose title and message come from string resources.
 * show adds the fragment with an empty argument bundle, and onCreateDialog returns an empty dialog
 * when there is no activity or no arguments.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ChatDeleteDialog extends ZMDialogFragment {
    private static final String TAG = "ZmChatDeleteDialog";

    /**
     * The same TAG is passed to shouldShow and to showNow, so the check and the added fragment use
     * one key; showNow commits the transaction before it returns.
     */
    public static void show(FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        String str = TAG;
        if (ZMDialogFragment.shouldShow(fragmentManager, str, bundle)) {
            ChatDeleteDialog chatDeleteDialog = new ChatDeleteDialog();
            chatDeleteDialog.setArguments(bundle);
            chatDeleteDialog.showNow(fragmentManager, str);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        // show always sets a bundle, empty but non-null, so arguments are null only when the
        // fragment was not added through show; an empty dialog is returned then.
        if (getArguments() == null) {
            return createEmptyDialog();
        }
        // setCancelable(false) keeps back presses and outside taps from closing it; the OK
        // listener is empty, so the button runs no code of its own.
        return new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_chat_dlp_msg_delete_title_344217).setMessage(R.string.zm_chat_dlp_msg_delete_content_344217).setCancelable(false).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create();
    }
}
