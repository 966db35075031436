/*
 * Shows a data-regions option screen inside a ZMActivity and forwards the chosen region to the
 * host activity. show() packs the current region item and user id into arguments, adds the
 * fragment over the activity's content view under its class name, and commits.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

import us.zoom.androidlib.app.ZMActivity;

public class DataRegionsOptionFragment extends BaseDataRegionsOptionFragment {


    private static final String TAG = "ZmDataRegionsOptionFragment";

    public static void show(@NonNull ZMActivity activity,
                            @NonNull DataRegionsParcelItem dataRegionsParcelItem,
                            @Nullable String userId) {
        DataRegionsOptionFragment fragment = new DataRegionsOptionFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_SELECT_DATA_REGIONS_ITEM", dataRegionsParcelItem);
        args.putString("ARG_USER_ID", userId);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, DataRegionsOptionFragment.class.getName())
                .commit();
    }

    @Override
    public void onRegionSelected(@NonNull DataRegionsParcelItem data) {
        FragmentActivity activity = getActivity();
        // The choice is only forwarded when the host is a DataRegionsOptionActivity. Any other
        // host, or a detached fragment, drops it silently.
        if (activity instanceof DataRegionsOptionActivity) {
            ((DataRegionsOptionActivity) activity).onDataRegionsSelected(data);
        }
    }
}
