/*
 * A fragment opens this activity with one TrackingFieldInfo. onCreate shows
 * TrackingFieldOptionFragment for that field on the first creation, and onFieldValueSelected
 * closes with RESULT_OK.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.TrackingFieldOptionFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

/**
 * A tracking field's value screen on phones: the value goes back, with its field, to the opening fragment as its
 * result.
 */
public class TrackFieldOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void show(Fragment a0, int a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
        startForResult(a0, a1, a2);
    }
    public static void startForResult(Fragment a0, int a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
        Intent intent = new Intent(a0.requireContext(), TrackFieldOptionActivity.class);
        intent.putExtra("ARG_SELECT_TRACK_FIELD_ITEM", a2);
        a0.startActivityForResult(intent, a1);
    }
    public void onFieldValueSelected(java.lang.String a0) {
        // The field is read back from the launch intent, so the result carries both the field and
        // its chosen value, and the caller can tell which field was answered.
        TrackingFieldInfo field = getIntent().getParcelableExtra("ARG_SELECT_TRACK_FIELD_ITEM");
        setResult(RESULT_OK, new Intent().putExtra("ARG_SELECT_TRACK_FIELD_ITEM", field)
                .putExtra("RESULT_SELECT_TRACK_FIELD_ITEM", a0));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrackingFieldOptionFragment.showTrackingFieldOptions(this, getIntent().getParcelableExtra("ARG_SELECT_TRACK_FIELD_ITEM"));
        }
    }
}
