/*
 * Shows the time-zone picker in a tablet dialog and returns the chosen zone name as a fragment
 * result. The name goes into a copy of the launch arguments under time_zone_selected_name,
 * together with the close-from-dialog route action. The bundle is posted only under the schedule
 * route key, and then the dialog dismisses itself when it is shown as a dialog.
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

import com.belrozo.videobox.fragment.schedule.TimeZoneBaseFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectTimeZoneFragment extends TimeZoneBaseFragment {

    @Override
    public void onTimeZoneSelected(@NonNull String timeZoneName) {
        Bundle arguments = getArguments();
        if (arguments == null || !isAdded()) {
            return;
        }
        // Copying keeps the launcher's routing context in the result and leaves this fragment's
        // own arguments unchanged.
        Bundle bundle = new Bundle(arguments);
        bundle.putString("time_zone_selected_name", timeZoneName);
        bundle.putString("route_action", "fragment_route_close_from_dialog");
        // If this manager is null, the selection is dropped, yet the dialog still dismisses below.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE",
                    bundle);
        }
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    /**
     * show {@link TabletSelectTimeZoneFragment}
     * @param fm {@link FragmentManager}.
     * @param params Parameters pass to {@link TabletSelectTimeZoneFragment}.
     */
    public static void launch(
            @NonNull FragmentManager fm,
            @NonNull Bundle params
    ) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            TabletSelectTimeZoneFragment fragment = new TabletSelectTimeZoneFragment();
            fragment.setArguments(params);
            // showNow commits synchronously, so the fragment is in the manager under its tag when
            // launch returns.
            fragment.showNow(fm, getFragmentTag());
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletSelectTimeZoneFragment.class.getName();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable  Bundle bundle) {
        Context context = requireContext();
        Dialog dialog = DialogUtils.createTabletDialog(context, 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        // The bottom padding and setView apply only in dialog mode; an embedded instance keeps the
        // base layout.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog)dialog).setView(view);
        }
    }
}
