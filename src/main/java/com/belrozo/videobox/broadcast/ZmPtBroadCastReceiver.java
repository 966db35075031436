/*
 * onReceive ignores every intent; sendBroadcast sends nothing, and sendEvent returns null without
 * sending its event.
 */
package com.belrozo.videobox.broadcast;

public class ZmPtBroadCastReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
    public static void sendBroadcast(java.lang.Object a0, us.zoom.proguard.BroadcastEvent a1) {
    }
    public static java.lang.Object sendEvent(java.lang.Object a0, us.zoom.proguard.BroadcastEvent a1) {
        return null;
    }
}
