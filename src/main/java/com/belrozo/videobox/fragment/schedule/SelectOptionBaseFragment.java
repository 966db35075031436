/*
 * Builds its view in code: a padded dial-in countries row, and below it a
 * MeetingOptionRows.choiceList of audio types, weighted to fill the rest. A single
 * AudioOptionParcelItem, taken from the arguments or newly created, backs both. A type tap writes
 * the type into it before calling onAudioOptionSelected. A row tap builds country entries from
 * PTApp and calls onDialInCountriesSelected. A request 1 result edits its country list, and the
 * row text is then rebuilt.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.ConfLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The audio option screen: the dial-in countries row, then the audio types, the meeting's ticked; a tap hands the
 * type picked to onAudioOptionSelected, which the phone and tablet screens send back. The row opens the dial-in
 * country picker, whose pick (request 1) the option carries.
 */
public class SelectOptionBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    /**
     * The same object the click lambdas capture through their local variable, so a change made
     * through either one is seen by both.
     */
    @Nullable
    private AudioOptionParcelItem selected;
    /**
     * Kept so that showDialInCountries can rewrite the row's text after a country result.
     */
    @Nullable
    private TextView dialInRow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AudioOptionParcelItem item = getArguments() == null ? null : getArguments().getParcelable("ARG_SELECT_AUDIO_OPTION_ITEM");
        AudioOptionParcelItem selected = item == null ? new AudioOptionParcelItem() : item;
        this.selected = selected;
        String[] types = getResources().getStringArray(R.array.zm_schedule_audio_types);
        boolean[] checked = new boolean[types.length];
        // The item's audio type must lie within 0 to types.length - 1, or this line throws
        // ArrayIndexOutOfBoundsException.
        checked[selected.getmSelectedAudioType()] = true;
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView row = new TextView(requireContext());
        // 12 density-independent pixels in pixels: at density 2.0 this is 24.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(v -> {
            // Built at tap time, so each entry is flagged from the latest selection, including
            // picks from earlier results.
            ArrayList<ZmBaseSelectDialInCountryFragment.CountryEntry> entries = new ArrayList<>();
            for (String country : PTApp.getInstance().getJoinRegionCountries()) {
                entries.add(new ZmBaseSelectDialInCountryFragment.CountryEntry(country,
                        selected.getmSelectedDialInCountries().contains(country)));
            }
            onDialInCountriesSelected(entries, selected.getmSelectedDialInCountries());
        });
        dialInRow = row;
        showDialInCountries();
        view.addView(row);
        view.addView(MeetingOptionRows.choiceList(requireContext(), Arrays.asList(types), checked, (position, r) -> {
            selected.setmSelectedAudioType(position);
            onAudioOptionSelected(selected);
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return view;
    }

    // The dial-in country picker's pick: request 1, as AudioOptionFragment opens it.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is applied; any other result leaves the countries as they
        // are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && selected != null) {
            List<String> countries = selected.getmSelectedDialInCountries();
            List<String> minus = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
            List<String> add = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
            if (minus != null) {
                // Removals run before additions, and additions skip countries already present:
                // from [A, B], minus [B] and add [B, C] give [A], then [A, B, C].
                countries.removeAll(minus);
            }
            if (add != null) {
                for (String country : add) {
                    if (!countries.contains(country)) {
                        countries.add(country);
                    }
                }
            }
            showDialInCountries();
        }
    }

    /**
     * Skips the redraw if either field is still unset.
     */
    private void showDialInCountries() {
        if (dialInRow == null || selected == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (String country : selected.getmSelectedDialInCountries()) {
            names.add(ConfLogUtil.getCountryName(country));
        }
        // The label is followed by the country names joined with ", ", or by the "none" string
        // when nothing is selected.
        dialInRow.setText(getString(R.string.zm_lbl_schedule_dialin_countries) + ": "
                + (names.isEmpty() ? getString(R.string.zm_lbl_schedule_none) : TextUtils.join(", ", names)));
    }

    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0) {
    }
    public void onCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
    // The tablet screen opens its picker here; the phone screen's is onCountriesSelected.
    public void onDialInCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
        onCountriesSelected(a0, a1);
    }
}
