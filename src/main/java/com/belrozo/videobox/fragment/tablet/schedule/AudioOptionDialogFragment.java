/*
 * Presents the audio option chooser from SelectOptionBaseFragment as a tablet dialog and returns
 * the selected option through fragment results. launch shows it under its class name, and
 * onViewCreated hands the inflated view to the AlertDialog. onAudioOptionSelected echoes the
 * launch arguments with the item and a close-from-dialog route action under two route keys, then
 * dismisses. Selecting dial-in countries builds a separate route bundle and opens
 * TabletSelectDialInCountryFragment without closing this dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.SelectOptionBaseFragment;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingScheduleRouter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class AudioOptionDialogFragment extends SelectOptionBaseFragment {

    /**
     * The class name serves as the tag for shouldShow and showNow, so one tag covers every
     * instance.
     */
    public static final String getFragmentTag() {
        return AudioOptionDialogFragment.class.getName();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createTabletDialog(requireContext(), 0.7f);
        // Tapping outside leaves the dialog open.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // In embedded use, or with a non-AlertDialog, the view is left untouched. Otherwise only
        // the bottom padding remains, set from zm_margin_large_size.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    public static void launch(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        // Shows nothing when ZMDialogFragment.shouldShow returns false for this tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            AudioOptionDialogFragment f = new AudioOptionDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    public void onAudioOptionSelected(@Nullable AudioOptionParcelItem selectedItem) {
        final Bundle bundle = getArguments();
        // A missing argument bundle or a detached fragment silently ignores the selection.
        if (bundle == null || !isAdded()) {
            return;
        }
        // The result starts as a copy of the launch arguments, so caller values travel back with
        // RESULT_SELECT_AUDIO_OPTION_ITEM, which may be null.
        final Bundle result = new Bundle(bundle);
        result.putParcelable("RESULT_SELECT_AUDIO_OPTION_ITEM", selectedItem);
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fm = getFragmentManagerByType(1);
        // A null manager skips both posts, but the dialog is still dismissed below.
        if (fm != null) {
            fm.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            fm.setFragmentResult(TabletScheduleFragment.ROUTE_KEY, result);
        }
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @Override
    public void onDialInCountriesSelected(ArrayList<ZmBaseSelectDialInCountryFragment.CountryEntry> choosen,
            @Nullable List<String> orderedSelection) {
        if (!isAdded()) {
            return;
        }
        // Unlike the option result, this bundle does not start from the launch arguments.
        Bundle result = MeetingScheduleRouter.prepareRouteBundle(new Bundle(),
                getFragmentTag(), 1, true);
        ArrayList countries = new ArrayList<>();
        if (choosen != null) {
            for (int i = 0; i < choosen.size(); i++) {
                countries.add(choosen.get(i).toParcelable());
            }
        }
        result.putParcelableArrayList("ARG_DIALIN_COUNTRIES", countries);

        final ArrayList<String> selectedCountries = new ArrayList<>();
        // The order of orderedSelection is kept. Null or empty yields an empty
        // ARG_DIALIN_SELECT_COUNTRIES list, so the key is always present.
        if (orderedSelection != null && !orderedSelection.isEmpty()) {
            selectedCountries.addAll(orderedSelection);
        }
        result.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES", selectedCountries);
        TabletSelectDialInCountryFragment.launch(getParentFragmentManager(), result);
    }
}
