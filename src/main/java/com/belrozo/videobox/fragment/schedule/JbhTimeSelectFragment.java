/*
 * Opens the time-selection screen for this setting and returns the pick as an activity-style
 * result. show() passes an empty Bundle when none is given, and launches through SimpleActivity
 * from the ScheduleMeetingFragment found by tag, so the result is tied to that fragment and the
 * request code.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;

public class JbhTimeSelectFragment extends BaseJbhTimeSelectFragment {
    private static final String TAG = "ZmJbhTimeSelectFragment";

    public static void show(@NonNull ZMActivity activity, @Nullable Bundle args, int requestCode) {
        if (args == null) {
            args = new Bundle();
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            Fragment parentFragment = fm.findFragmentByTag(ScheduleMeetingFragment.class.getName());
            SimpleActivity.show(parentFragment, JbhTimeSelectFragment.class.getName(),
                    args, requestCode);
        }
    }

    @Override
    public void onTimeSelected(int jbhTime, boolean isJbhForMeeting) {
        Intent intent = new Intent();
        intent.putExtra("selected_jbh_time", jbhTime);
        intent.putExtra("selected_jbh_status", isJbhForMeeting);
        // -1 is the value of Activity.RESULT_OK. The time and status travel under
        // "selected_jbh_time" and "selected_jbh_status".
        finishFragment(-1, intent);
    }
}
