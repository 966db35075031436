/*
 * Shows a plain alert dialog with a title and an OK button that only closes it, and does nothing
 * for a null or finishing activity.
 */
package com.belrozo.videobox.view;

import androidx.annotation.Nullable;


import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Opens the language interpretation choice of the meeting.
 */
public class ConsumerConstants {
    public static void show(@Nullable ZMActivity activity) {
        // A dialog can't attach its window to an activity that is finishing, so the check comes
        // before the dialog is built.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.zm_accessibility_language_interpretation_88102)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .show();
    }
}
