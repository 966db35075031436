/*
 * One static method takes an activity, a bundle and a number; its body is empty.
 */
package com.belrozo.videobox.view.bookmark;

public class BookmarkLauncher {
    public static void showForResult(us.zoom.androidlib.app.ZMActivity a0, android.os.Bundle a1, int a2) {
    }
}
