/*
 * Helpers for notifications: they check whether a channel or the app's notifications are blocked,
 * check whether do-not-disturb is on, and push an unread count to launcher icon badges.
 * setNotificationMessageCount chooses among three ROM-specific mechanisms: a reflection-set field
 * on the notification, a broadcast intent, or a content provider call.
 */
package us.zoom.androidlib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import us.zoom.androidlib.app.ZMActivity;

public class ZmNotificationUtils {

    public static boolean isChannelEnabled(@NonNull Context context, @NonNull String channelId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            // returns false by default, otherwise a NPE will occur
            return false;
        }
        // From O on, only a channel that exists with importance NONE counts as disabled, so an
        // unknown channel id returns true. On N through N_MR1 the app-wide importance is used
        // instead. Below N the result is always true.
        if (ZmOsUtils.isAtLeastO()) {
            NotificationChannel channel = nm.getNotificationChannel(channelId);
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (nm.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInDnDMode(@Nullable Context context) {
        if (context != null && ZmOsUtils.isAtLeastM()) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Any filter other than ALL counts as do-not-disturb, including the unknown value.
                // A null context or an API level below M returns false.
                int filter = notificationManager.getCurrentInterruptionFilter();
                return filter != NotificationManager.INTERRUPTION_FILTER_ALL;
            }
        }
        return false;
    }

    /**************  Badge   *******************/


    /**
     * @param count 0 means remove item
     */
    public static boolean setBadgeNumForEMUI(Context context, int count) {
        if (!ZmRomUtils.isEMUI(context)) {
            return false;
        }

        // Foreground means the front activity exists and reports itself active.
        boolean inActivity = false;
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity != null && frontActivity.isActive()) {
            // The app is in the foreground.
            inActivity = true;
        }

        // While in the foreground, the badge may only be cleared.
        if (count > 0 && inActivity) {
            return false;
        }

        // Any exception from the provider call, for example when no such provider exists, becomes
        // false. A count of 0 clears the badge.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", "com.belrozo.videobox.LauncherActivity");
            bundle.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean setBadgeNumForSamsung(Context context, int count) {
        if (!ZmRomUtils.isSamsung()) {
            return false;
        }

        // True is returned once the broadcast is sent, whether or not any launcher handles it. On
        // a matching ROM, setNotificationMessageCount therefore never falls through to the next
        // mechanism.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", "com.belrozo.videobox.LauncherActivity");
        ZmIntentUtils.sendBroadcast(context, intent);
        return true;
    }

    /**
     * set notification message count, in other words, the count to be shown on icon
     *
     * @param context    Context
     * @param notify     Notification object
     * @param messageCnt the count to be shown on icon
     */
    public static boolean setNotificationMessageCount(
            Context context,
            @Nullable Notification notify,
            int messageCnt
    ) {
        try {
            // The reflection path creates the hidden class, sets its private count field and
            // assigns it to the notification's public field. Any missing class or field throws and
            // yields false. With a null notification, this ROM falls through to the broadcast
            // branch.
            if (ZmRomUtils.isMIUI(context) && notify != null) {
                Object miuiNotification = Class.forName(
                        "android.app.MiuiNotification").newInstance();
                Field field = miuiNotification.getClass().getDeclaredField(
                        "messageCount");
                field.setAccessible(true);
                field.set(miuiNotification, messageCnt);
                notify.getClass()
                        .getField("extraNotification")
                        .set(notify, miuiNotification);
            } else if (!setBadgeNumForSamsung(context, messageCnt)) {
                // The provider result is ignored, so true is returned even when neither badge path
                // applied.
                setBadgeNumForEMUI(context, messageCnt);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
