/*
 * Wraps the data regions option screen from BaseDataRegionsOptionFragment in a tablet dialog.
 * launch shows it under its class-name tag. onDataRegionsSelected copies the launch arguments,
 * adds the selected item and a close-from-dialog route action, posts them under the PMI-edit and
 * schedule route keys, and dismisses in dialog mode.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseDataRegionsOptionFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class DataRegionsDialogFragment extends BaseDataRegionsOptionFragment {

    /**
     * shouldShow gates the show; showNow adds the fragment before returning.
     */
    public static void launch(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        if (ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            DataRegionsDialogFragment f = new DataRegionsDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createTabletDialog(requireContext(), 0.7f);
        // An outside touch will not cancel this dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Only the bottom padding survives this call, and only in dialog mode with an AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onDataRegionsSelected(@NonNull DataRegionsParcelItem selectDataRegionsItem) {
        final Bundle bundle = getArguments();
        // Returning early when arguments are missing or the fragment is detached drops the
        // selection without dismissing.
        if (bundle == null || !isAdded()) {
            return;
        }
        // Launch arguments are echoed back so the receiver still has its own context next to the
        // item.
        final Bundle result = new Bundle(bundle);
        result.putParcelable("RESULT_SELECT_DATA_REGIONS_ITEM", selectDataRegionsItem);
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fm = getFragmentManagerByType(1);
        // Both keys carry the same bundle; only the listener on TabletScheduleFragment.ROUTE_KEY
        // is registered by code shown here.
        if (fm != null) {
            fm.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            fm.setFragmentResult(TabletScheduleFragment.ROUTE_KEY, result);
        }
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return DataRegionsDialogFragment.class.getName();
    }
}
