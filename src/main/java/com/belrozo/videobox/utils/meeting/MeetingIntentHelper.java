/*
 * Static hook taking an activity and a conference intent wrapper; calling it changes no state.
 */
package com.belrozo.videobox.utils.meeting;

public class MeetingIntentHelper {
    public static void startConf(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper a1) {
    }
}
