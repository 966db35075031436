/*
 * Static helpers about the conference process and the meeting UI mode. retryUntilConfReady is the
 * core. It runs a task once the application reports the conference process ready, polling every 20
 * ms on a shared Handler until the time budget runs out. On timeout it clears the
 * conf-UI-preloaded flag that handleUrlAction sets. isAppInForeground and isCustomMeetingUiEnabled
 * are the checks CameraResumeController uses to choose and drive its resume route, and the
 * notification handle is a static slot with a plain getter and setter.
 */
package us.zoom.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMemoryStorageHelper;
import us.zoom.sdk.InMeetingNotificationHandle;

public class ConfProcessHelper {
    private static final String LOG_TAG = "d";

    private static InMeetingNotificationHandle notificationHandle;
    /**
     * A single Handler is shared by all retries. It is created without an explicit Looper, so it
     * posts to the looper of the thread that initialized this class.
     */
    private static Handler handler = new Handler();

    public static void runWhenReady(final Runnable runnable, final long timeoutMs) {
        retryUntilConfReady(runnable, timeoutMs);
    }

    /**
     * Runs an empty task, so the only effect is the wait and, on timeout, clearing the preloaded
     * flag.
     */
    public static void prepareConfUI() {
        retryUntilConfReady(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

    public static boolean isAppInForeground() {
        if (VideoBoxApplication.getInstance() == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) VideoBoxApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        // Only the first entry whose process name exactly equals the package name decides the
        // result; if no entry matches, the method returns false.
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (runningAppProcess == null) {
                continue;
            }
            if (runningAppProcess.processName.equals(VideoBoxApplication.getInstance().getPackageName())) {
                if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isMeetingUiReady() {
        boolean[] hasWaitingRoomUI = new boolean[1];
        boolean[] hasDirectShareUI = new boolean[1];

        ZoomMeetingSDKMemoryStorageHelper.getInstance().readBoolean(6002, hasWaitingRoomUI);
        ZoomMeetingSDKMemoryStorageHelper.getInstance().readBoolean(6003, hasDirectShareUI);
        // Returns false only when the 6003 flag is set and the 6002 flag is not. With neither flag
        // set, or with 6002 set, it returns true. For example, 6002 false and 6003 true gives
        // false.
        if (hasWaitingRoomUI[0] || hasDirectShareUI[0]) {
            return hasWaitingRoomUI[0];
        } else {
            return true;
        }
    }

    public static boolean isCustomMeetingUiEnabled() {
        if (VideoBoxApplication.getInstance() == null) {
            return false;
        }
        // All three conditions must hold. Without an application instance the answer is false
        // before any storage read.
        return VideoBoxApplication.getInstance().isSDKMode() && ConfProcessHelper.isMeetingUiReady() && PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false);
    }

    public static boolean handleUrlAction(Context context, String action) {
        if (context == null || ZmStringUtils.isEmptyOrNull(action)) {
            // Returns true on every path, including a null context or an empty action, where
            // nothing else happens.
            return true;
        }

        // The flag is set before polling; retryUntilConfReady clears it again if the process is
        // not ready within the 2000 ms budget.
        VideoBoxApplication.getInstance().setConfUIPreloaded(true);
        Mainboard.getMainboard().notifyUrlAction(action);
        retryUntilConfReady(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
        return true;
    }

    private static void retryUntilConfReady(final Runnable runnable, final long timeoutMs) {
        if (VideoBoxApplication.getInstance().isConfProcessReady()) { //ready
            runnable.run();
        } else {
            // Each retry subtracts 20 ms from the budget. A 2000 ms budget is checked at 2000,
            // 1980 and so on down to 0, 101 checks in all, and times out only if the last check at
            // 0 also fails.
            if (timeoutMs > 0) {
                long timeInterval = 20;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() { //not complete
                        // Re-enters through runWhenReady, which forwards to this method with the
                        // reduced budget.
                        runWhenReady(runnable, timeoutMs - timeInterval);
                    }
                }, timeInterval);
            } else { //timeout
                VideoBoxApplication.getInstance().setConfUIPreloaded(false);
            }
        }
    }

    public static void setNotificationHandle(final InMeetingNotificationHandle notificationHandle) {
        ConfProcessHelper.notificationHandle = notificationHandle;
    }

    public static InMeetingNotificationHandle getNotificationHandle() {
        return notificationHandle;
    }
}
