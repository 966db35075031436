/*
 * Shows the tracking-field value picker in a tablet dialog and returns the chosen value as a
 * fragment result. The value goes into a copy of the launch arguments under
 * RESULT_SELECT_TRACK_FIELD_ITEM, together with the close-from-dialog route action. The bundle is
 * posted under both the PMI-edit and the schedule route keys, and the dialog dismisses itself when
 * it is shown as a dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.AbstractTrackValueFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectTrackFieldFragment extends AbstractTrackValueFragment {

    @Override
    public void onValueSelected(@Nullable String value) {
        Bundle arguments = getArguments();
        // With no arguments, or when the fragment is detached, the selection is neither posted nor
        // dismissed.
        if (arguments == null || !isAdded()) {
            return;
        }
        Bundle bundle = new Bundle(arguments);
        bundle.putString("RESULT_SELECT_TRACK_FIELD_ITEM", value);
        bundle.putString("route_action", "fragment_route_close_from_dialog");
        // The same bundle goes out under both keys. A key with no listener keeps its result
        // pending until one registers, and a null manager drops the result.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult(TabletPmiEditFragment.ROUTE_KEY, bundle);
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", bundle);
        }
        // An embedded instance is not dismissed after it posts.
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletSelectTrackFieldFragment.class.getName();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Context context = requireContext();
        Dialog dialog = DialogUtils.createTabletDialog(context, 0.7f);
        // Touches outside the dialog do not cancel this picker.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog)dialog).setView(view);
        }
    }

    /**
     * show {@link TabletSelectTrackFieldFragment}
     * @param fm {@link FragmentManager}.
     * @param params Parameters pass to {@link TabletSelectTrackFieldFragment}.
     */
    public static void launch(
            @Nullable FragmentManager fm,
            @NonNull Bundle params
    ) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            TabletSelectTrackFieldFragment fragment = new TabletSelectTrackFieldFragment();
            fragment.setArguments(params);
            // showNow commits synchronously, so the fragment is in the manager under its tag when
            // launch returns.
            fragment.showNow(fm, getFragmentTag());
        }
    }
}
