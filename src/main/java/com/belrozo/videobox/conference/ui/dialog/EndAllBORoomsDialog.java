/*
 * Confirmation dialog for ending all breakout rooms. It is shown under a fixed tag, only when
 * shouldShow allows it. On confirmation it hands the host activity to
 * EndAllRoomsHelper.endAllRooms.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.helper.EndAllRoomsHelper;

import us.zoom.androidlib.app.ZMDialogFragment;

public class EndAllBORoomsDialog extends BaseEndAllBoDialog {
    private static final String TAG = "ZmEndAllBORoomsDialog";

    /**
     * showNow adds the dialog synchronously. A fresh instance is created even when shouldShow then
     * rejects it.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        EndAllBORoomsDialog fragment = new EndAllBORoomsDialog();
        String tag = TAG;
        if (ZMDialogFragment.shouldShow(fragmentManager, tag, null)) {
            fragment.showNow(fragmentManager, tag);
        }
    }

    @Override
    public void onConfirmEnd() {
        // getActivity may return null if the dialog is detached; that value is passed on
        // unchecked.
        FragmentActivity activity = getActivity();
        EndAllRoomsHelper.endAllRooms(activity);
    }
}
