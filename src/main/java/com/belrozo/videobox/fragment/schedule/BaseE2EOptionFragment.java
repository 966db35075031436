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
 * The encryption option screen: enhanced or end-to-end encryption, the meeting's ticked; a tap hands the choice to
 * onE2eOptionSelected (the tablet dialog's), which on phones goes to onE2ETypeSelected.
 */
public class BaseE2EOptionFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean e2e = getArguments() != null && getArguments().getBoolean("ARG_SELECT_E2E_TYPE");
        return MeetingOptionRows.choiceList(requireContext(), Arrays.asList(getResources().getStringArray(R.array.zm_schedule_e2e_types)),
                new boolean[] {!e2e, e2e}, (position, row) -> onE2eOptionSelected(position == 1));
    }
    public void onE2ETypeSelected(boolean a0) {
    }
    public void onE2eOptionSelected(boolean a0) {
        onE2ETypeSelected(a0);
    }
}
