/*
 * getConfStatus reads the status object from the default conference instance on each call, and
 * setActivity keeps nothing.
 */
package com.belrozo.videobox.common;

public class CommonContextHolder {
    // The meeting's status object.
    public static java.lang.Object getConfStatus() {
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().getConfStatusObj();
    }
    public static void setActivity(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
