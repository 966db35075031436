package com.belrozo.videobox.view;

public class ZMActivity extends us.zoom.androidlib.app.ZMActivity {
}
