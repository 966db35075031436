/*
 * Notification helpers in which only cancelNotification acts: it gets the system notification
 * service and cancels the notification with that id. The other methods do nothing or return null.
 */
package com.belrozo.videobox.util;

public class NotificationMgr {
    public static void cancelNotification(android.content.Context context, int id) {
        // A null context, or a null service, ends the call quietly instead of throwing.
        if (context == null) {
            return;
        }
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
    public static void init(android.content.Context a0) {
    }
    public static java.lang.Object showClientOnHoldNotification(java.lang.Object a0, java.util.List<com.belrozo.videobox.confapp.CmmUser> a1) {
        return null;
    }
    public static void clearNotifications(java.lang.Object a0) {
    }
    public static void showWaitingRoomNotification(java.lang.Object a0) {
    }
}
