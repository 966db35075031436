/*
 * A static show entry that takes a ZMActivity and does nothing when called.
 */
package com.belrozo.videobox.dialog;

public class RealNameConfirmHelper {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
