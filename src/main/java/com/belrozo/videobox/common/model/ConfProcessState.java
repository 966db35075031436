/*
 * Tracks how conference activities move between foreground and background, and keeps shared
 * conference state in step. Starting a conference activity sets a starting flag. That flag is
 * cleared when the activity reaches the front or, failing that, by a delayed runnable after
 * DELAY_MS. When a conference activity goes to the background, it stamps lastInConfUiTime, and
 * isPtUiNewer compares that with the PT timestamp set by setLastInPtUi. Process-level moves pause
 * or resume video, handle the user leave hint and resume a pending GR join, but only once the
 * Mainboard exists and is initialized.
 */
package com.belrozo.videobox.common.model;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ConfContextHolder;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.AudioStatusMgr;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.NotificationMgr;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.IProcessStateImpl;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public class ConfProcessState implements IProcessStateImpl {

    private static final String TAG = "ConfProcessStateImpl";

    /**
     * Fallback delay in milliseconds before the starting flag is cleared, used if the conference
     * activity never reports reaching the front.
     */
    private static final long DELAY_MS = 3000;

    /**
     * last time in conf UI
     */
    private static long lastInConfUiTime = 0L;

    /**
     * last time in PT UI
     */
    private static long lastInPtUiTime = 0L;

    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private Runnable clearUiRunnable = new Runnable() {
        @Override
        public void run() {
            ConfHelper.setStartingConfActivity(false);
        }
    };

    public static void setLastInPtUi(long inPTUI) {
        // No clock is applied here. The comparison in isPtUiNewer is meaningful only if the caller
        // passes a SystemClock.elapsedRealtime value, like lastInConfUiTime.
        lastInPtUiTime = inPTUI;
        ZmAppUtils
                .printFunctionCallStack("setLastInPTUI mLastInPTUI=" + lastInPtUiTime);
    }

    @Override
    public void notifyMoveToBackground(@NonNull Activity act) {
        // Any pending timeout is cancelled whenever an activity goes to the background, whether or
        // not it is a conference activity.
        handler.removeCallbacks(clearUiRunnable);
        if (ConfActivityHelper.isConfActivity(act)) {
            lastInConfUiTime = SystemClock.elapsedRealtime();
            ZMLog.i(TAG, "notifyMoveToBackground mLastInConfUI=" + lastInConfUiTime);
        }
    }

    @Override
    public void notifyMoveToFrontInStable(@NonNull Activity activity) {
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmAct = (ZMActivity) activity;

        // ZmFoldableConfActivity is never made the current activity of the conference context. It
        // still goes through the foreground task manager and the starting-flag reset below.
        if (!(activity instanceof ZmFoldableConfActivity)) {
            ConfContextHolder.getInstance().setCurrentActivity(activity);
        }

        ForegroundTaskManager.getInstance().onActivityMoveToFront(zmAct);

        if (ConfActivityHelper.isConfActivity(activity)) {
            ConfHelper.setStartingConfActivity(false);
        }
    }

    @Override
    public void onAfterStartActivity(@NonNull Activity act) {
        if (ConfActivityHelper.isConfActivity(act)) {
            ConfHelper.setStartingConfActivity(true);
            // Removing before posting restarts the window on each start. Two starts 1000 ms apart
            // therefore clear the flag 3000 ms after the second start, not the first.
            handler.removeCallbacks(clearUiRunnable);
            handler.postDelayed(clearUiRunnable, DELAY_MS);
        }
    }

    @Override
    public void onProcessMoveToBackground(@NonNull Activity activity) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            return;
        }
        boolean isActivity = activity instanceof ZMActivity;
        if (isActivity) {
            // The value returned by VideoStatusMgr.onMoveToBackground is stored so later code can
            // tell whether backgrounding stopped the video.
            ConfDataHelper.getInstance().setVideoStoppedByMoveToBackground(VideoStatusMgr.getInstance().onMoveToBackground());
        }
        if (ConfActivityHelper.isConfActivity(activity) && ConfDataHelper.getInstance().isUserLeaveHint()) {
            ConfActivityHelper.handleUserLeaveHint(activity, false);
        }
        // Once the Mainboard is ready, the hint is cleared on every backgrounding, so a hint set
        // before one backgrounding cannot trigger handleUserLeaveHint on a later one.
        ConfDataHelper.getInstance().setUserLeaveHint(false);
    }

    @Override
    public void onProcessMoveToFront(@NonNull Activity activity) {
        // These two steps come before the Mainboard check, so they run even when the Mainboard is
        // missing or uninitialized.
        NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 14);
        VideoBoxApplication.getNonNullInstance().checkConfService();
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            return;
        }
        boolean isActivity = activity instanceof ZMActivity;
        if (isActivity) {
            VideoStatusMgr.getInstance().onMoveToFront(activity);
            AudioStatusMgr.getInstance().setStatus(0);
        }
        returnToGrConf(activity);
    }

    @Override
    public void onUserInteraction() {
        // do nothing
    }

    public static boolean isPtUiNewer() {
        // Ties count as not newer. With both stamps still 0, or both at 5000, the result is false
        // unless PT is in front; with PT at 6000 and conf at 5000 it is true.
        ZMLog.i(TAG, "mLastInPTUI=%d mLastInConfUI=%d", lastInPtUiTime, lastInConfUiTime);
        // always return true when PT in front
        return VideoBoxApplication.getNonNullInstance().isPTInFront()
                || lastInPtUiTime > lastInConfUiTime;
    }

    private void returnToGrConf(Activity activity) {
        // Coming to the front moves into the conference only when a GR join is waiting in the
        // background.
        if (CmmGREventSink.getInstance().isGRJoinInBack()) {
            CmmGREventSink.getInstance().goConfForGRjoin(activity);
        }
    }
}
