/*
 * start accepts its arguments and opens nothing; the class has no other members.
 */
package com.belrozo.videobox;

public class JoinByURLActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void start(android.content.Context a0, java.lang.String a1, java.lang.String a2, boolean a3) {
    }
}
