/*
 * show asks ZMDialogFragment.shouldShow about this class's tag and returns early when it declines.
 * Otherwise it stores the message in the arguments of a new MessageDialog, whose onCreateDialog
 * reads it back to build a one-button alert.
 */
package com.belrozo.videobox.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The result of a backstage action (e.g. why entering failed); the message comes with show().
 */
public class BackstageResultDialog {
    /**
     * Key written by show and read by MessageDialog; the two must match.
     */
    private static final String ARG_MESSAGE = "message";

    public static void show(@NonNull FragmentManager fm, @Nullable String message) {
        // The tag is the outer class name, not MessageDialog's, so lookups by that tag find these
        // dialogs.
        if (!ZMDialogFragment.shouldShow(fm, BackstageResultDialog.class.getName(), null)) {
            return;
        }
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        dialog.show(fm, BackstageResultDialog.class.getName());
    }

    public static class MessageDialog extends ZMDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            return new AlertDialog.Builder(requireContext())
                    .setMessage(args == null ? null : args.getString(ARG_MESSAGE))
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
        }
    }
}
