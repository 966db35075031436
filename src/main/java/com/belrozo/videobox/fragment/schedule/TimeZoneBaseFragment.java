package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The time zone screen: every time zone Java knows; a tap hands its id to onTimeZoneSelected (the tablet dialog's),
 * which on phones goes to returnSelectedTimeZone.
 */
public class TimeZoneBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<String> ids = Arrays.asList(TimeZone.getAvailableIDs());
        return MeetingOptionRows.choiceList(requireContext(), ids, new boolean[ids.size()],
                (position, row) -> onTimeZoneSelected(ids.get(position)));
    }
    public void returnSelectedTimeZone(java.lang.String a0) {
    }
    // Closes the screen, handing data to the fragment or activity that opened it.
    public void finishWithResult(android.content.Intent a0) {
        finishFragment(Activity.RESULT_OK, a0);
    }
    public void onTimeZoneSelected(java.lang.String a0) {
        returnSelectedTimeZone(a0);
    }
}
