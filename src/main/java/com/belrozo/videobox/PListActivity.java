/*
 * start takes an activity and an int and opens nothing.
 */
package com.belrozo.videobox;

public class PListActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void start(us.zoom.androidlib.app.ZMActivity a0, int a1) {
    }
}
