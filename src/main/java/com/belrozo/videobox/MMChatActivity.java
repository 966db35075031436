/*
 * Both static entry points, showGroupChat and openBuddyChat, accept their arguments and open no
 * chat screen.
 */
package com.belrozo.videobox;

public class MMChatActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void showGroupChat(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, android.content.Intent a2) {
    }
    public static void openBuddyChat(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.ptapp.mm.ZoomBuddy a1) {
    }
}
