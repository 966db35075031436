/*
 * onReceive and register do nothing, and sendBroadcast returns null without sending the event.
 */
package com.belrozo.videobox.broadcast;

public class ZmConfBroadCastReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
    public void register(android.content.Context a0) {
    }
    public static java.lang.Object sendBroadcast(java.lang.Object a0, us.zoom.proguard.BroadcastEvent a1) {
        return null;
    }
}
