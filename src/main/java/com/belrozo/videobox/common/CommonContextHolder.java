package com.belrozo.videobox.common;

public class CommonContextHolder {
    public static java.lang.Object getConfStatus() {
        return null;
    }
    public static void setActivity(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
