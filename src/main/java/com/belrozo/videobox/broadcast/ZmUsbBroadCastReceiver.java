/*
 * onReceive ignores each intent, and register registers nothing.
 */
package com.belrozo.videobox.broadcast;

public class ZmUsbBroadCastReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
    public void register(android.content.Context a0) {
    }
}
