/*
 * Hosts the end-to-end encryption toggle from BaseE2EOptionFragment in a tablet dialog.
 * onE2eOptionSelected returns the boolean as ARG_SELECT_E2E_RESULT_TYPE together with the launch
 * arguments and a close-from-dialog route action. It posts this bundle under two route keys and
 * then dismisses when shown as a dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.BaseE2EOptionFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class E2eOptionDialogFragment extends BaseE2EOptionFragment {

    public static void launch(@Nullable FragmentManager fragmentManager, @NonNull Bundle arguments) {
        // shouldShow decides whether a new instance is shown under the class-name tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            E2eOptionDialogFragment f = new E2eOptionDialogFragment();
            f.setArguments(arguments);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createTabletDialog(requireContext(), 0.7f);
        // Outside touches are ignored instead of cancelling.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // The inflated view becomes the AlertDialog's content, with its padding reduced to a
        // bottom margin.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onE2eOptionSelected(boolean isEnabled) {
        final Bundle bundle = getArguments();
        // Detached or argument-less fragments discard the toggle result.
        if (bundle == null || !isAdded()) {
            return;
        }
        // The copy keeps every launch argument, and the boolean is added beside it.
        final Bundle result = new Bundle(bundle);
        result.putBoolean("ARG_SELECT_E2E_RESULT_TYPE", isEnabled);
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // Both posts use the same bundle, and route_action tells TabletScheduleFragment to run
            // its close-from-dialog handling.
            fm.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            fm.setFragmentResult(TabletScheduleFragment.ROUTE_KEY, result);
        }
        if (getShowsDialog()) {
            // Called only in dialog mode, after the results are posted.
            dismiss();
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return E2eOptionDialogFragment.class.getName();
    }
}
