package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks before a number with the *67 or *mp prefix is called or transferred to: continue, continue and stop
 * asking, or cancel (nothing happens).
 */
public class PrefixCallConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    private Listener listener;

    // Shown on the activity of the context; a context without one shows nothing.
    public static java.lang.Object show(android.content.Context a0, com.belrozo.videobox.dialog.PrefixCallConfirmDialog.Listener a1) {
        if (!(a0 instanceof FragmentActivity)) {
            return null;
        }
        PrefixCallConfirmDialog dialog = new PrefixCallConfirmDialog();
        dialog.listener = a1;
        dialog.setRetainInstance(true);
        dialog.show(((FragmentActivity) a0).getSupportFragmentManager(), PrefixCallConfirmDialog.class.getName());
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A dialog rebuilt after the process was gone has lost its caller: there is nothing to continue.
        if (listener == null) {
            return createEmptyDialog();
        }
        Listener callback = listener;
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle("Call with a prefix?")
                .setMessage("The number starts with *67 or *mp.")
                .setPositiveButton("Continue", (dialog, which) -> callback.onContinue())
                .setNeutralButton("Continue and don't ask again", (dialog, which) -> callback.onDisableAndContinue())
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setVerticalOptionStyle(true)
                .create();
    }

    public static class Listener {
        public void onDisableAndContinue() {
        }
        public void onContinue() {
        }
    }
}
