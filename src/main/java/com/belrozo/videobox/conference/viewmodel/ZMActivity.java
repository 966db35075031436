package com.belrozo.videobox.conference.viewmodel;

public class ZMActivity extends us.zoom.androidlib.app.ZMActivity {
}
