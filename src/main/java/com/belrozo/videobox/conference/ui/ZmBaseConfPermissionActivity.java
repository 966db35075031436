package com.belrozo.videobox.conference.ui;

public class ZmBaseConfPermissionActivity extends us.zoom.androidlib.app.ZMActivity {
    public java.lang.Object requestPermission(java.lang.String a0, int a1, int a2) {
        return null;
    }
    public int zm_checkSelfPermission(java.lang.String a0) {
        return 0;
    }
    public void requestPermission(java.lang.String a0, int a1, long a2) {
    }
}
