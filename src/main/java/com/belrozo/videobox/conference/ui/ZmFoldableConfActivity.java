package com.belrozo.videobox.conference.ui;

public class ZmFoldableConfActivity extends us.zoom.androidlib.app.ZMActivity {
    public java.lang.Object onBeforeEndConf() {
        return null;
    }
}
