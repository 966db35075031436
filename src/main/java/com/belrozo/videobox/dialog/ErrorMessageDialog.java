/*
 * Shows a message from a string resource with an OK button. show packs the resource id and the
 * cancelable flag into the arguments, and onCreateDialog reads both back, so they survive
 * recreation of the fragment.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

/**
 * An error message (string resource) with an OK button.
 */
public class ErrorMessageDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    private static final String ARG_MESSAGE_ID = "messageId";
    private static final String ARG_CANCELABLE = "cancelable";

    public static void show(@Nullable Context context, @Nullable FragmentManager fragmentManager, int messageId, boolean cancelable) {
        // Without a manager nothing is shown.
        if (fragmentManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        ErrorMessageDialog dialog = new ErrorMessageDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, ErrorMessageDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, so cancelable defaults to true.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Applied here rather than in show, so a recreated fragment takes the flag from its
        // arguments again.
        setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args.getInt(ARG_MESSAGE_ID))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
