/*
 * One static title lookup that returns an empty string for any activity and title.
 */
package com.belrozo.videobox.conference.helper;

public class FeccHelper {
    public static java.lang.String getRequestTitle(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.viewmodel.model.ui.TimedTitle a1) {
        return "";
    }
}
