/*
 * Builds and shows a platform AlertDialog in a single call, with no fragment holding it. OK
 * reaches the optional listener, and Cancel only closes the dialog.
 */
package com.belrozo.videobox.dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * A yes/no question; the listener hears only the confirmation.
 */
public class SimpleConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void show(@NonNull Context context, @Nullable String title, @Nullable String message,
                            @Nullable final OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    // A null listener is allowed; OK then just closes the dialog, the same as
                    // Cancel.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();
    }
}
