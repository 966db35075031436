/*
 * A ZMFragment whose static show, given an activity and a CustomizeInfo, does nothing.
 */
package com.belrozo.videobox.fragment;

public class PrivacyDisclaimerFragment extends us.zoom.androidlib.app.ZMFragment {
    public static void show(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.confapp.CustomizeInfo a1) {
    }
}
