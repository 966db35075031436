package com.belrozo.videobox.conference.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Base of the in-meeting activities: they live only while the meeting is connected (or connecting).
 */
public class ZmBaseConfActivity extends us.zoom.proguard.ConfPasscodeActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isInMeeting()) {
            finish();
        }
    }

    // In the meeting, or let into it and waiting for the passcode.
    protected boolean isInMeeting() {
        int status = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
        return status == IDefaultConfInst.CONF_STATUS_CONNECTED || status == IDefaultConfInst.CONF_STATUS_CONNECTING;
    }
}
