/*
 * Static launch accepts an activity and performs no action.
 */
package com.belrozo.videobox.view;

public class ListeningInLauncher {
    public static void launch(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
