/*
 * Shows the time picker from BaseJbhTimeSelectFragment as a tablet dialog. onJbhTimeSelected
 * returns the picked time and its selected flag with the launch arguments and a close-from-dialog
 * route action. This file posts only to TabletScheduleFragment.ROUTE_KEY, unlike the other tablet
 * option dialogs, which also post to the PMI-edit key.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.BaseJbhTimeSelectFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class JbhTimeDialogFragment extends BaseJbhTimeSelectFragment {

    public static void launch(@Nullable FragmentManager manager, @NonNull Bundle bundle) {
        // Nothing is shown if shouldShow rejects the tag.
        if (ZMDialogFragment.shouldShow(manager, getFragmentTag(), null)) {
            JbhTimeDialogFragment f = new JbhTimeDialogFragment();
            f.setArguments(bundle);
            f.showNow(manager, getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createTabletDialog(requireContext(), 0.7f);
        // Outside taps do not cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Padding is reset to just a bottom margin before the view is set on the AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onJbhTimeSelected(int jbhTime, boolean isTimeSelected) {
        Bundle args = getArguments();
        // A null argument bundle or a detached fragment drops the selection.
        if (args == null || !isAdded()) {
            return;
        }

        // selected_jbh_time and selected_jbh_status sit next to the copied launch arguments.
        Bundle result = new Bundle(args);
        result.putInt("selected_jbh_time", jbhTime);
        result.putBoolean("selected_jbh_status", isTimeSelected);
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            fm.setFragmentResult(TabletScheduleFragment.ROUTE_KEY, result);
        }
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return JbhTimeDialogFragment.class.getName();
    }
}
