package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import us.zoom.videomeetings.R;

/**
 * The join-before-host screen: off, or how long before the start participants may join, the meeting's ticked; a tap
 * hands the time and whether joining before the host is on to onJbhTimeSelected (the tablet dialog's), which on
 * phones goes to onTimeSelected.
 */
public class BaseJbhTimeSelectFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean[] checked = new boolean[MeetingOptionRows.JBH_TIMES.length];
        checked[MeetingOptionRows.jbhPosition(args.getBoolean("selected_jbh_status"), args.getInt("selected_jbh_time"))] = true;
        return MeetingOptionRows.choiceList(requireContext(), Arrays.asList(getResources().getStringArray(R.array.zm_schedule_jbh_times)),
                checked, (position, row) -> onJbhTimeSelected(MeetingOptionRows.JBH_TIMES[position], position > 0));
    }
    public void onTimeSelected(int a0, boolean a1) {
    }
    public void onJbhTimeSelected(int a0, boolean a1) {
        onTimeSelected(a0, a1);
    }
}
