/*
 * Shows a tip under one fixed tag at most once, until reset clears the static shown flag, which
 * the whole process shares. show gives up when the fragment manager is null, the flag is already
 * set, or the manager has saved its state, and it sets the flag only when it goes on to request
 * the tip, which has no timeout. dismiss forwards the same tag to TipDialogUtils.dismissTip and
 * leaves the flag as it is.
 */
package com.belrozo.videobox.view;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

/**
 * The one-time tip pointing at the language interpretation button.
 */
public class InterpreterTipHelper {
    private static final String TAG = "InterpreterTip";
    private static boolean shown;

    public static void reset() {
        shown = false;
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        if (fm != null) {
            TipDialogUtils.dismissTip(fm, TAG);
        }
    }

    public static boolean shouldShowTip(@Nullable FragmentManager fm) {
        return fm != null && !shown;
    }

    public static void show(@Nullable FragmentManager fm, @IdRes int anchorId) {
        // shouldShowTip fails for null first, so isStateSaved never sees a null manager; a refusal
        // for saved state leaves shown false, so a later call can still succeed.
        if (!shouldShowTip(fm) || fm.isStateSaved()) {
            return;
        }
        shown = true;
        TipDialogUtils.showTip(fm, TAG, null, VideoBoxApplication.getNonNullInstance().getString(R.string.zm_msg_interpreter_tip), 0, anchorId);
    }
}
