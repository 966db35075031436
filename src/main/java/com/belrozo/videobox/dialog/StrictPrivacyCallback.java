/*
 * Offers one static show call for an activity; its body performs no work.
 */
package com.belrozo.videobox.dialog;

public class StrictPrivacyCallback {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
