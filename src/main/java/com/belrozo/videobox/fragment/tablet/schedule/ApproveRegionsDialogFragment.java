/*
 * Shows the approve-or-block regions picker from BaseRegionSelectFragment as a tablet dialog and
 * sends the choice back as a fragment result. launch adds it under its class-name tag, and
 * onViewCreated moves the inflated view into the AlertDialog. onRegionsChosen copies the launch
 * arguments, adds the item and a close-from-dialog route action, posts the bundle under two route
 * keys and dismisses. Choosing dial-in countries instead opens TabletSelectDialInCountryFragment
 * on top and leaves this dialog open.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseRegionSelectFragment;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingScheduleRouter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ApproveRegionsDialogFragment extends BaseRegionSelectFragment {

    /**
     * Does nothing unless ZMDialogFragment.shouldShow accepts the tag. showNow commits
     * synchronously, so the fragment is in the manager before this returns; args later become the
     * base of the result bundle.
     */
    public static void launch(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        if (ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            ApproveRegionsDialogFragment f = new ApproveRegionsDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createTabletDialog(requireContext(), 0.7f);
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Runs only when the dialog is an AlertDialog and the fragment is shown as a dialog.
        // setPadding resets the left, top and right padding to 0 and sets only the bottom one.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onRegionsChosen(@Nullable ApproveOrBlockRegionsOptionParcelItem item) {
        final Bundle bundle = getArguments();
        // Without arguments there is nothing to echo back, and a detached fragment has no manager
        // to post to, so the choice is dropped.
        if (bundle == null || !isAdded()) {
            return;
        }
        // The copy of the launch arguments carries the caller's values back with the item. A null
        // item is stored as null.
        final Bundle result = new Bundle(bundle);
        result.putParcelable("RESULT_SELECT_REGIONS_ITEM", item);
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // Each key reaches only a listener registered for it on this manager;
            // TabletScheduleFragment listens on ROUTE_KEY and checks route_action.
            fm.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            fm.setFragmentResult(TabletScheduleFragment.ROUTE_KEY, result);
        }
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @Override
    public void onCountriesChosen(ArrayList<ZmBaseSelectDialInCountryFragment.CountryEntry> choosen,
            List<String> orderedSelection) {
        if (!isAdded()) {
            return;
        }
        Bundle result = MeetingScheduleRouter.prepareRouteBundle(new Bundle(),
                getFragmentTag(), 1, true);
        ArrayList countries = new ArrayList<>();
        // A null list gives an empty ARG_DIALIN_COUNTRIES list; otherwise entries are converted in
        // order.
        if (choosen != null) {
            for (int i = 0; i < choosen.size(); i++) {
                countries.add(choosen.get(i).toParcelable());
            }
        }
        result.putParcelableArrayList("ARG_DIALIN_COUNTRIES", countries);

        final ArrayList<String> selectedCountries = new ArrayList<>();
        if (orderedSelection != null && !orderedSelection.isEmpty()) {
            selectedCountries.addAll(orderedSelection);
        }
        result.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES", selectedCountries);
        // Opened on the parent manager, with a fresh route bundle rather than the launch
        // arguments.
        TabletSelectDialInCountryFragment.launch(getParentFragmentManager(), result);
    }

    public static final String getFragmentTag() {
        return ApproveRegionsDialogFragment.class.getName();
    }
}
