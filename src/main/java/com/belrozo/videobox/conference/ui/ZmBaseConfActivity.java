package com.belrozo.videobox.conference.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Base of the in-meeting activities: they live only while the meeting is connected.
 */
public class ZmBaseConfActivity extends us.zoom.proguard.ConfPasscodeActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isInMeeting()) {
            finish();
        }
    }

    protected boolean isInMeeting() {
        return ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected();
    }
}
