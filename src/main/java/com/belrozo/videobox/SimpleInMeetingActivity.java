/*
 * getContentFragment returns null, so callers get no fragment back.
 */
package com.belrozo.videobox;

public class SimpleInMeetingActivity extends us.zoom.androidlib.app.ZMActivity {
    public androidx.fragment.app.Fragment getContentFragment() {
        return null;
    }
}
