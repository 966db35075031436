/*
 * Builds its view in code from a parcelled DataRegionsParcelItem. A ticked-state array is seeded
 * from the item's selected regions, each row tap toggles the row and copies its state into the
 * array, and Done rebuilds the item's selected list from the array. The array is the only state
 * that the row callbacks and Done share.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

/**
 * The data center regions screen: the account's regions, the meeting's ticked; a tap ticks or unticks one and Done
 * hands the ticked ones to onRegionSelected (the phone screen's), which on tablets goes to onDataRegionsSelected.
 */
public class BaseDataRegionsOptionFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DataRegionsParcelItem item = getArguments() == null ? null : getArguments().getParcelable("ARG_SELECT_DATA_REGIONS_ITEM");
        // Without the argument a freshly built item is used, and the screen then shows whatever
        // that item's lists hold.
        DataRegionsParcelItem regions = item == null ? new DataRegionsParcelItem() : item;
        ArrayList<String> all = regions.getmAllRegions();
        boolean[] checked = new boolean[all.size()];
        for (int i = 0; i < all.size(); i++) {
            // A region is ticked when the selected list contains its exact string. For example,
            // all ["EU","US"] with selected ["US"] gives checked {false,true}.
            checked[i] = regions.getmSelectedRegions().contains(all.get(i));
        }
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(MeetingOptionRows.choiceList(requireContext(), all, checked, (position, row) -> {
            // toggle flips the tick first, so isChecked already holds the new state when it is
            // copied into the array.
            row.toggle();
            checked[position] = row.isChecked();
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(requireContext());
        done.setText(R.string.zm_btn_done);
        done.setOnClickListener(v -> {
            // The item's own selected list is cleared and refilled in place, in the order of the
            // full list rather than the order of the taps. For example, ticking US and then EU
            // gives [EU, US].
            regions.getmSelectedRegions().clear();
            for (int i = 0; i < all.size(); i++) {
                if (checked[i]) {
                    regions.getmSelectedRegions().add(all.get(i));
                }
            }
            // The same item object that came in, with its selection now changed, is handed on.
            onRegionSelected(regions);
        });
        view.addView(done);
        return view;
    }
    public void onRegionSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0) {
        onDataRegionsSelected(a0);
    }
    public void onDataRegionsSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0) {
    }
}
