/*
 * Builds the picker view in code rather than from a layout. Each country bundle in the arguments
 * gives a code and a display name, and a parallel boolean array records which rows are ticked. On
 * Done, that array is compared with the initial ticks to split the changes into added and removed
 * lists. onViewCreated stores the root view before calling setupRootView, so that hook can use
 * rootView. CountryEntry writes bundles in the form the picker reads.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.ConfLogUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The dial-in country picker: the countries of ARG_DIALIN_COUNTRIES, those of ARG_DIALIN_SELECT_COUNTRIES ticked; a
 * tap ticks or unticks one and Done hands the countries ticked and unticked since to onCountriesSelected, which on
 * phones goes back to the opening fragment as its result (the tablet picker posts it to its route keys).
 */
public class ZmBaseSelectDialInCountryFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    /**
     * Argument key for a list of bundles, each with a "country" code string; the list's order is
     * the row order.
     */
    public static final String ARG_DIALIN_COUNTRIES = "ARG_DIALIN_COUNTRIES";
    /**
     * Argument key for the codes ticked when the picker opens; a code not in the country list
     * matches no row and has no effect.
     */
    public static final String ARG_DIALIN_SELECT_COUNTRIES = "ARG_DIALIN_SELECT_COUNTRIES";
    // The fragment's root view, once created.
    protected android.view.View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments an empty bundle is read, giving no rows and nothing ticked.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ArrayList<Bundle> entries = args.getParcelableArrayList(ARG_DIALIN_COUNTRIES);
        ArrayList<String> selected = args.getStringArrayList(ARG_DIALIN_SELECT_COUNTRIES);
        // A missing selection list counts as nothing ticked; before does not change while the view
        // lives and is the baseline for the Done comparison.
        List<String> before = selected == null ? new ArrayList<>() : selected;
        List<String> countries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // countries and names are filled in the same order, so index i is the same row in both
        // lists and in checked.
        if (entries != null) {
            for (Bundle entry : entries) {
                countries.add(entry.getString("country"));
                names.add(ConfLogUtil.getCountryName(entry.getString("country")));
            }
        }
        // checked starts from the initial ticks, e.g. countries [US, DE, FR] with before [DE]
        // gives [false, true, false].
        boolean[] checked = new boolean[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            checked[i] = before.contains(countries.get(i));
        }
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        // The click handler toggles the row and copies its new state into checked, so Done reads
        // the array rather than the views. Zero height with weight 1 lets the list fill the space
        // above the Done button.
        view.addView(MeetingOptionRows.choiceList(requireContext(), names, checked, (position, row) -> {
            row.toggle();
            checked[position] = row.isChecked();
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(requireContext());
        done.setText(R.string.zm_btn_done);
        done.setOnClickListener(v -> {
            // Each country lands in at most one list: ticked now but not before goes to added,
            // unticked now but ticked before goes to removed, and unchanged rows go to neither.
            // For [US, DE, FR], with before [DE] and final ticks [true, false, false], added is
            // [US] and removed is [DE].
            ArrayList<String> added = new ArrayList<>();
            ArrayList<String> removed = new ArrayList<>();
            for (int i = 0; i < countries.size(); i++) {
                if (checked[i] && !before.contains(countries.get(i))) {
                    added.add(countries.get(i));
                } else if (!checked[i] && before.contains(countries.get(i))) {
                    removed.add(countries.get(i));
                }
            }
            // The fragment stays open here; closing is up to onCountriesSelected, which in this
            // class finishes through finishFragment.
            onCountriesSelected(added, removed);
        });
        view.addView(done);
        return view;
    }
    @Override
    public void onViewCreated(@androidx.annotation.NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before setupRootView so the hook can reach the view through rootView.
        rootView = view;
        setupRootView();
    }
    /**
     * Dismisses without going through onCountriesSelected, so no added or removed lists are sent.
     */
    public void performCancel() {
        dismiss();
    }
    /**
     * Empty hook, run once per created view, after rootView is set.
     */
    public void setupRootView() {
    }
    public void onClick(android.view.View a0) {
    }
    public void onKeyboardClosed() {
    }
    // The phone picker: the countries added and removed go back to the opening fragment's onActivityResult.
    public void onCountriesSelected(java.util.ArrayList<String> a0, java.util.ArrayList<String> a1) {
        // Both lists are put even when empty, so the receiver gets empty lists rather than missing
        // extras when nothing changed.
        Intent data = new Intent();
        data.putStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES", a0);
        data.putStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES", a1);
        finishFragment(Activity.RESULT_OK, data);
    }
    /**
     * Returns 0; onCreateView builds its view in code and does not use this value.
     */
    public int getLayoutId() {
        return 0;
    }
    /**
     * One country code with a ticked flag, convertible to the bundle form listed under
     * ARG_DIALIN_COUNTRIES.
     */
    public static class CountryEntry {
        public final java.lang.String country;
        public final boolean selected;
        public CountryEntry(java.lang.String country, boolean selected) {
            this.country = country;
            this.selected = selected;
        }
        /**
         * An empty code, not ticked.
         */
        public CountryEntry() {
            this("", false);
        }
        @Override
        public java.lang.String toString() {
            return country;
        }
        // The entry as one of the picker's ARG_DIALIN_COUNTRIES.
        public Bundle toParcelable() {
            // The flag is written under "selected", but the picker reads only "country" from these
            // bundles and takes its initial ticks from ARG_DIALIN_SELECT_COUNTRIES.
            Bundle entry = new Bundle();
            entry.putString("country", country);
            entry.putBoolean("selected", selected);
            return entry;
        }
    }
}
