package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;

import java.util.Arrays;

import us.zoom.videomeetings.R;

/**
 * The audio option screen: the audio types, the meeting's ticked; a tap hands the type picked to
 * onAudioOptionSelected, which the phone and tablet screens send back.
 */
public class SelectOptionBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AudioOptionParcelItem item = getArguments() == null ? null : getArguments().getParcelable("ARG_SELECT_AUDIO_OPTION_ITEM");
        AudioOptionParcelItem selected = item == null ? new AudioOptionParcelItem() : item;
        String[] types = getResources().getStringArray(R.array.zm_schedule_audio_types);
        boolean[] checked = new boolean[types.length];
        checked[selected.getmSelectedAudioType()] = true;
        return MeetingOptionRows.choiceList(requireContext(), Arrays.asList(types), checked, (position, row) -> {
            selected.setmSelectedAudioType(position);
            onAudioOptionSelected(selected);
        });
    }
    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0) {
    }
    public void onCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
    public void onDialInCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
}
