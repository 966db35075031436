/*
 * Shows the schedule flow's domain list in a tablet dialog and returns the chosen domains as a
 * fragment result. The selection goes into a copy of the launch arguments and is tagged with the
 * close-from-dialog route action. It is then posted under both the PMI-edit and the schedule route
 * keys, and onDomainsSelected does not dismiss the dialog. Outside touches do not cancel the
 * dialog, and when it is shown as an AlertDialog it gets extra bottom padding.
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

import com.belrozo.videobox.fragment.schedule.ZmBaseScheduleDomainListFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletDomainListFragment extends ZmBaseScheduleDomainListFragment {

    @Override
    public void onDomainsSelected(@Nullable String specifiedDomains) {
        // Without arguments there is no routing context to return, and a detached fragment cannot
        // reach its managers, so in both cases nothing is posted.
        Bundle arguments = getArguments();
        if (arguments == null ||!isAdded()) {
            return;
        }
        Bundle bundle = new Bundle(arguments);
        bundle.putString("extra_specified_domains", specifiedDomains);
        bundle.putString("route_action", "fragment_route_close_from_dialog");
        // When this manager is null, the selection is dropped without notice.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult(TabletPmiEditFragment.ROUTE_KEY, bundle);
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", bundle);
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletDomainListFragment.class.getName();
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
        // The padding and setView apply only when this fragment is shown as an AlertDialog; an
        // embedded instance keeps the base layout as it is.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog)dialog).setView(view);
        }
    }

    /**
     * Show {@link TabletDomainListFragment}.
     * @param fm {@link FragmentManager}.
     * @param params Parameters pass to {@link TabletDomainListFragment}.
     */
    public static void launch(
            @NonNull FragmentManager fm,
            @NonNull Bundle params
    ) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            TabletDomainListFragment fragment = new TabletDomainListFragment();
            fragment.setArguments(params);
            fragment.showNow(fm, getFragmentTag());
        }
    }
}
