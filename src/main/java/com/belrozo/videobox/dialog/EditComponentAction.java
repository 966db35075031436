/*
 * Plain class whose static show has an empty body.
 */
package com.belrozo.videobox.dialog;

public class EditComponentAction {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
