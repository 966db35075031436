/*
 * Hosts the meeting audio option page. show() puts the chosen audio item and the user id into the
 * arguments and adds the fragment over the activity's content view. A picked option is passed back
 * only to an AudioOptionActivity host. Country selection is handed to FragmentResultHelper with
 * the list of entries and the codes already chosen.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry;

import java.util.ArrayList;
import us.zoom.androidlib.data.FragmentResultHelper;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * 会议音频选项首页
 */
public class AudioOptionFragment extends SelectOptionBaseFragment {

    private static final String TAG = "ZmAudioOptionFragment";

    public static void show(ZMActivity activity, AudioOptionParcelItem item, @Nullable String userId) {
        AudioOptionFragment fragment = new AudioOptionFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_SELECT_AUDIO_OPTION_ITEM", item);
        // This user id key is lowercase, unlike the uppercase key the region picker's arguments
        // use.
        args.putString("arg_user_id", userId);
        fragment.setArguments(args);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(android.R.id.content, fragment, AudioOptionFragment.class.getName()).commit();
    }

    @Override
    public void onAudioOptionSelected(@Nullable AudioOptionParcelItem audioItem) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AudioOptionActivity) {
            ((AudioOptionActivity) activity).onAudioOptionSelected(audioItem);
        }
    }

    @Override
    public void onCountriesSelected(
            @Nullable ArrayList<CountryEntry> countryEntries,
            @Nullable List<String> selectedCountries
    ) {
        // Passes 1 as the request code. Either list may be null here, since both parameters are
        // nullable.
        FragmentResultHelper.showForResult(
                AudioOptionFragment.this,
                1,
                countryEntries,
                selectedCountries
        );
    }

}
