/*
 * Both constructors, show and dismiss take their arguments and do nothing, so no bar ever appears
 * on the given view.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

public class ZmImmersiveDownloadBar {
    public ZmImmersiveDownloadBar(us.zoom.androidlib.app.ZMActivity a0, int a1) {
    }
    public ZmImmersiveDownloadBar() {
    }
    public void show(android.view.View a0) {
    }
    public void dismiss() {
    }
}
