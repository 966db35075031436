/*
 * Static show takes an activity and has an empty body.
 */
package com.belrozo.videobox.view;

public class LanguageInterpretationHelper {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
