package com.belrozo.videobox;

public class SimpleInMeetingActivity extends us.zoom.androidlib.app.ZMActivity {
}
