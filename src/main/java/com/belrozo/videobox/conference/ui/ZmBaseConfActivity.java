package com.belrozo.videobox.conference.ui;

public class ZmBaseConfActivity extends us.zoom.androidlib.app.ZMActivity {
}
