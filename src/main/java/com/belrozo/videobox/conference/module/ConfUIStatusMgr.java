/*
 * Holds meeting UI state in a single instance that registers itself with ConfStatusManager when
 * created. That state is the meeting task id (-1 for none), the current EventTaskManager, a
 * conference-resource flag cleared by the releaseConfResource callback, and a restore flag. It
 * also drives the meeting's activities: endConfActivities tells the conference screens the meeting
 * is ending and finishes the picture-in-picture screen, and onPictureInPictureChanged sends the
 * task back or brings the meeting forward as PiP is entered or left. startLeaveGrCountdown runs a
 * one-second CountDownTimer whose remaining time getWaitingLeaveGrTime exposes, and which calls
 * GRMgr.leaveGR when it ends.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.model.ConfProcessState;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.proguard.ConfResourceListener;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UiCmdArgs;

public class ConfUIStatusMgr implements ConfResourceListener {
    private static final String TAG = "ZmConfUIStatusMgr";
    /**
     * Built eagerly, so the constructor's listener registration happens when the class is first
     * used.
     */
    private static ConfUIStatusMgr sInstance = new ConfUIStatusMgr();

    /**
     * -1 means no task; hasTask checks for it, and onPictureInPictureChanged passes the value to
     * moveTaskToFront.
     */
    private int taskId = -1;
    @Nullable
    private EventTaskManager eventTasks;
    private boolean confResourceHeld = false;
    /**
     * Remaining milliseconds of the GR leave countdown, refreshed on each tick and set to 0 when
     * it finishes.
     */
    private long waitingLeaveGrTime = 0L;
    @Nullable
    private CountDownTimer leaveGrTimer;

    private ConfUIStatusMgr() {
        ConfStatusManager.getInstance().addListener(this);
    }

    public static ConfUIStatusMgr getInstance() {
        return sInstance;
    }

    public int getTaskId() {
        return taskId;
    }

    @Nullable
    public EventTaskManager getEventTasks() {
        return eventTasks;
    }

    /**
     * @return Get milliseconds of waiting for leave GR
     */
    public long getWaitingLeaveGrTime() {
        return waitingLeaveGrTime;
    }

    public boolean hasTask() {
        return -1 != taskId;
    }

    public boolean isConfResourceHeld() {
        return confResourceHeld;
    }

    /**
     * @return true if meeting not join GR
     */
    public boolean isNotJoinedGr() {
        // Only JoinOrleavedSucess counts as joined; any other state gives true.
        if (CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().getState() != ZmJoinOrLeaveGrState.State.JoinOrleavedSucess) {
            return true;
        } else {
            return false;
        }
    }

    public void endConfActivities() {
        // Each screen is looked up by class name and acted on only if it exists with the expected
        // type. The foldable and normal conference screens get onBeforeEndConf first, then the PiP
        // screen is finished.
        Activity normalConfFragment = ZmActivityLifecycleMgr.getInstance().getActivity(ZmFoldableConfActivity.class.getName());
        if (normalConfFragment instanceof ZmFoldableConfActivity) {
            ((ZmFoldableConfActivity) normalConfFragment).onBeforeEndConf();
        }
        Class<?> confActivityNormalClass = ConfActivityHelper.getConfActivityClass();
        Activity confActivityNormal = ZmActivityLifecycleMgr.getInstance().getActivity(confActivityNormalClass.getName());
        if (confActivityNormal instanceof ConfActivityNormal) {
            ((ConfActivityNormal) confActivityNormal).onBeforeEndConf();
        }
        Activity confPipActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        if (confPipActivity instanceof ZmConfPipActivity) {
            ZmConfPipActivity confPipActivity2 = (ZmConfPipActivity) confPipActivity;
            // Records that the meeting is being left from PiP only when the PiP screen is alive
            // and in PiP mode; that mode is checked only on Android N or later, where
            // isInPictureInPictureMode exists.
            if ((!confPipActivity2.isFinishing() && !confPipActivity2.isDestroyed()) && (ZmOsUtils.isAtLeastN() && confPipActivity2.isInPictureInPictureMode())) {
                ConfDataHelper.getInstance().setLeaveMeetingInPip(true);
            }
            ((ZmConfPipActivity) confPipActivity).finish(true);
        }
    }

    public void onPictureInPictureChanged(boolean isInPictureInPictureMode, boolean movedToBackground) {
        if (isInPictureInPictureMode) {
            Activity baseConfActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName());
            if (baseConfActivity instanceof ZmBaseConfActivity) {
                ZmBaseConfActivity zmBaseConfActivity = (ZmBaseConfActivity) baseConfActivity;
                ZMLog.d(TAG, "onPictureInPictureModeChanged baseConfActivity autoMoveToBack=%b currentState=%s",
                        movedToBackground, zmBaseConfActivity.getLifecycle().getCurrentState().name());

                // On entering PiP, the conference task moves to the back only when asked and when
                // the screen is at least STARTED.
                if (movedToBackground && zmBaseConfActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    ZmAppUtils.moveTaskToBack(baseConfActivity, true);
                }
            }
        } else {
            // Leaving PiP with the app in front: a conference or PiP screen on top is restored
            // from PiP. Under isPtUiNewer the meeting screen starts as a new task; otherwise the
            // stored task moves to the front. Any other top screen goes back through returnToConf.
            if (ZmActivityLifecycleMgr.getInstance().isAtFront()) {
                Activity baseConfActivity = ZmActivityLifecycleMgr.getInstance().getTopActivity();
                ZMLog.d(TAG, "onPictureInPictureModeChanged baseConfActivity start getTopActivity=" + baseConfActivity + " isNeedToConf=" + ConfProcessState.isPtUiNewer());
                if (baseConfActivity != null) {
                    if (ConfActivityHelper.isConfActivity(baseConfActivity) || baseConfActivity instanceof ZmConfPipActivity) {
                        ConfHelper.setRestoringFromPip(true);
                        if (ConfProcessState.isPtUiNewer()) {
                            ConfActivityHelper.startConfActivity(VideoBoxApplication.getNonNullInstance(), Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            ZmAppUtils.moveTaskToFront(VideoBoxApplication.getNonNullInstance(), taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                        }
                    } else {
                        ConfActivityHelper.returnToConf((Context) baseConfActivity);
                    }
                    return;
                }
            }
            // App not in front, or no top screen: bring the stored task forward, then start the
            // meeting screen if it is not in the stack or isPtUiNewer holds.
            ConfHelper.setRestoringFromPip(true);
            ZmAppUtils.moveTaskToFront(VideoBoxApplication.getNonNullInstance(), taskId, ActivityManager.MOVE_TASK_WITH_HOME);

            Activity confActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName());
            if (confActivity == null || ConfProcessState.isPtUiNewer()) {
                ZMLog.d(TAG, "onPictureInPictureModeChanged() called, confActivity isn't in the stack");
                ConfActivityHelper.startConfActivity(VideoBoxApplication.getNonNullInstance(), Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ZMLog.d(TAG, "onPictureInPictureModeChanged baseConfActivity end getTopActivity=" + ZmActivityLifecycleMgr.getInstance().getTopActivity());
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setEventTasks(@Nullable EventTaskManager eventTasks) {
        this.eventTasks = eventTasks;

        ConfLogUtil.log("setEventTasks eventTasks=" + eventTasks);
    }

    public void setConfResourceHeld(boolean confResourceHeld) {
        this.confResourceHeld = confResourceHeld;
    }

    public void startLeaveGrCountdown(int taskId, long leaveGrCountdown) {
        // When the countdown is skipped, any running timer and the current remaining time stay as
        // they are.
        if (MeetingUtil.shouldSkipLeaveGrCountdown()) {
            return;
        }

        this.waitingLeaveGrTime = leaveGrCountdown;
        // Listeners hear about the new wait before the timer starts, and again when it finishes.
        ConfControllerMgr.getInstance().getUiController().dispatch(new UICommand(new UiCmdArgs(taskId, ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED), null));
        // Cancelling the old timer first means a second call restarts the countdown instead of
        // running two.
        if (null != leaveGrTimer) {
            leaveGrTimer.cancel();
        }
        // Example: 10000 ms ticks about once a second with the remaining time, then onFinish sets
        // 0, dispatches and leaves GR. The callbacks capture the taskId parameter, not the field.
        leaveGrTimer = new CountDownTimer(leaveGrCountdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                waitingLeaveGrTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                waitingLeaveGrTime = 0L;
                ConfControllerMgr.getInstance().getUiController().dispatch(new UICommand(new UiCmdArgs(taskId, ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED), null));
                GRMgr.getInstance().leaveGR();
            }
        };
        leaveGrTimer.start();
    }

    /**
     * ConfResourceListener callback from ConfStatusManager; it only clears the flag.
     */
    @Override
    public void releaseConfResource() {
        confResourceHeld = false;
    }

    // Set while the meeting screen is recreated from saved state.
    private boolean needRestoreConfUI = false;

    public boolean isNeedRestoreConfUI() {
        return needRestoreConfUI;
    }

    public void setNeedRestoreConfUI(boolean needRestoreConfUI) {
        this.needRestoreConfUI = needRestoreConfUI;
    }
}
