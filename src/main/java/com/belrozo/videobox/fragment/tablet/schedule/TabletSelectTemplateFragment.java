/*
 * Shows the meeting template picker in a tablet dialog and returns the chosen template as a
 * fragment result. The selection is added to a copy of the launch arguments along with the
 * close-from-dialog route action. The bundle is posted only under the schedule route key, so the
 * PMI editor's ROUTE_KEY listener never receives it.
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

import com.belrozo.videobox.fragment.schedule.TemplateOptionBaseFragment;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectTemplateFragment extends TemplateOptionBaseFragment {

    @Override
    public void onTemplateSelected(@Nullable TemplateItem item) {
        Bundle arguments = getArguments();
        // With no arguments, or when the fragment is detached, nothing is posted and nothing is
        // dismissed.
        if (arguments == null || !isAdded()) {
            return;
        }
        Bundle bundle = new Bundle(arguments);
        // A null item is stored as a null parcelable rather than skipped.
        bundle.putParcelable("ARG_SELECT_TEMPLATE_ITEM", item);
        bundle.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", bundle);
        }
        // Because dismissal happens only in dialog mode, an embedded instance stays in place after
        // it posts.
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    public static void launch(@Nullable FragmentManager fm, @NonNull Bundle params) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            TabletSelectTemplateFragment fragment = new TabletSelectTemplateFragment();
            fragment.setArguments(params);
            // showNow commits synchronously, so the fragment is registered under its tag as soon
            // as launch returns.
            fragment.showNow(fm, getFragmentTag());
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletSelectTemplateFragment.class.getName();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable  Bundle bundle) {
        Context context = requireContext();
        Dialog dialog = DialogUtils.createTabletDialog(context, 0.7f);
        // Touches outside the dialog do not cancel the picker.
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
}
