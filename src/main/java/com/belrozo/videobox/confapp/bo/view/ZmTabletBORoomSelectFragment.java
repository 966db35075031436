/*
 * Tablet version of the room-selection dialog that keeps all of the parent's list, selection and
 * join logic. It swaps in a window from ZmDialogUtils with a 0.7f factor and a gray background,
 * and outside touches do not close it. It uses its class name as the fragment tag instead of the
 * parent's TAG.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.videomeetings.R;

public class ZmTabletBORoomSelectFragment extends ZmBORoomSelectFragment {

    /**
     * The shouldShow check and showNow both use the class-name tag, so this check is kept apart
     * from the one done for the parent's TAG.
     */
    public static void showTabletDialog(@NonNull FragmentManager fm) {
        if (ZMDialogFragment.shouldShow(fm, ZmTabletBORoomSelectFragment.getFragmentTag(), null)) {
            ZmTabletBORoomSelectFragment fragment = new ZmTabletBORoomSelectFragment();
            fragment.showNow(fm, ZmTabletBORoomSelectFragment.getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = ZmDialogUtils.createDialogForTablet(context, 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.zm_v1_gray_1800);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // Only when the created dialog is an AlertDialog shown as a dialog does the view get
        // bottom padding and become the dialog's content; otherwise it is left as the parent built
        // it.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return ZmTabletBORoomSelectFragment.class.getName();
    }
}
