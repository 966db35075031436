/*
 * Static hook taking an activity; calling it changes no state and returns nothing.
 */
package com.belrozo.videobox.utils.meeting;

public class ConsumerDispatch {
    public static void dispatch(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
