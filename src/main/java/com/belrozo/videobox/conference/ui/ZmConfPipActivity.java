package com.belrozo.videobox.conference.ui;

public class ZmConfPipActivity extends us.zoom.androidlib.app.ZMActivity {
}
