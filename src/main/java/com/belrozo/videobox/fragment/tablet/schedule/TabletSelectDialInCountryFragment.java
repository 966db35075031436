/*
 * Shows the dial-in country picker in a tablet dialog and returns the countries added and removed
 * as a fragment result. Tapping the root view cancels through performCancel. The second cancel
 * button also calls onKeyboardClosed after the base click handling. On selection the launch
 * arguments are copied, and the two lists and the close-from-dialog route action are added. The
 * bundle is posted under both the PMI-edit and the schedule route keys, and the dialog dismisses.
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

import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtils;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectDialInCountryFragment extends ZmBaseSelectDialInCountryFragment {

    /**
     * This static bridge lets the anonymous click listener reach performCancel on the outer
     * instance.
     */
    public static void onCancelClicked(TabletSelectDialInCountryFragment fragment) {
        fragment.performCancel();
    }

    @Override
    public void setupRootView() {
        // When the base class has not set rootView, no root click listener is installed.
        View root = this.rootView;
        if (root == null) {
            return;
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TabletSelectDialInCountryFragment.onCancelClicked(TabletSelectDialInCountryFragment.this);
            }
        });
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnCancel2) {
            onKeyboardClosed();
        }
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
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog)dialog).setView(view);
        }
    }

    @Override
    public void onCountriesSelected(@Nullable ArrayList<String> addCountries,
                  @Nullable ArrayList<String> minusCountries) {
        Bundle bundle = getArguments();
        // Either list may be null and is stored as given. With no arguments, or when the fragment
        // is detached, nothing is posted and the dialog stays open.
        if (bundle == null ||!isAdded()) {
            return;
        }
        Bundle dataBundle = new Bundle(bundle);
        dataBundle.putStringArrayList("RESULT_ARG_ADD_DIALIN_COUNTRIES", addCountries);
        dataBundle.putStringArrayList("RESULT_ARG_MINUS_DIALIN_COUNTRIES", minusCountries);
        dataBundle.putString("route_action", "fragment_route_close_from_dialog");
        // If this manager is null, the result is dropped, but dismiss still runs.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult(TabletPmiEditFragment.ROUTE_KEY, dataBundle);
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", dataBundle);
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_new_select_dialin_country;
    }

    public static void launch(
            @Nullable FragmentManager fm,
            @NonNull Bundle params
    ) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            TabletSelectDialInCountryFragment fragment = new TabletSelectDialInCountryFragment();
            fragment.setArguments(params);
            // show commits the transaction asynchronously, unlike the showNow used by the other
            // tablet pickers. So the fragment cannot yet be found by its tag when launch returns.
            fragment.show(fm, getFragmentTag());
        }
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletSelectDialInCountryFragment.class.getName();
    }
}
