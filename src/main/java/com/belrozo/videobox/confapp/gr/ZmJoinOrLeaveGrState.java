/*
 * Tracks one move into or out of the backstage (green room), with a phase in mState and bit flags
 * in mUIState, and drives the conference activity through it. Callers set the phase and the begin
 * data, then the activity lifecycle hooks move the state forward. During BeginJoinOrleave the
 * hooks start GreenRoomTransformActivity. On success they recreate the activity once and, when the
 * rebuild is confirmed, dispatch the stored result and return to None. Whenever a change leaves
 * needHideJoinOrLeavingUI true, onStateOrUIStateChanged tells the listener to hide the joining or
 * leaving UI.
 */
package com.belrozo.videobox.confapp.gr;

import app.dispatch2.GreenRoomHelper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.GreenRoomTransformActivity;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.BackstageStateInfo;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UiCmdArgs;

/**
 * 加入或离开后台(GR)过程中的状态暂存类：记录状态、UI状态以及会议界面重建过程。
 */
public class ZmJoinOrLeaveGrState {

    private static final  String TAG = "ZmJoinOrLeaveGrState";

    /**
     * 重建Activity后等待会议UI恢复的超时时间(ms)
     */
    public static final long RECREATE_TIME_OUT = 3000;

    public enum State {
        None,
        BeginJoinOrleave,
        JoinOrleavedSucess,
        JoinOrleavedFailed
    }

    /**
     * Flags are ORed into mUIState and tested with masks. For example, showing (1), then
     * recreating (2), then recreated (4) gives 7, and 7 & 4 == 4 is what lets onConfUIStarted
     * finish the move.
     */
    public static class UIState {
        //按位或组合保存UI状态
        private static final int None = 0;
        private static final int ShowingBeginJoinOrleave = 1;
        private static final int Recreating = 2;
        private static final int Recreated = 4;
        private static final int RecreateTimeOut = 8;
        private static final int NOT_KEEP = 16;
    }

    /**
     * 需要重建会议UI的Activity实现此接口
     */
    public interface IJoinOrLeaveGr {
        /**
         * 会议UI重建前回调
         */
        void onBeforeConfUIRecreate();
    }

    public interface IJoingOrLeaveStateListener {
        void onHideJoinOrLeavingUI();
    }

    @NonNull
    private State mState = State.None;

    private int mUIState = UIState.None;

    /**
     * Set only when a rebuild is retried after a timeout. The next timeout then counts as
     * Recreated, so there is no second retry.
     */
    private boolean mTryRecreateInTimeout = false;

    @NonNull
    private BackstageStateInfo mMoveGrResultInfo = new BackstageStateInfo();

    /**
     * Data handed to GreenRoomTransformActivity.start. Without it, the begin phase reports an
     * IllegalStateException and the success phase skips the start.
     */
    @Nullable
    private BackstageJoinLeaveData mBeginJoinOrLeaveInfo = null;

    @Nullable
    private IJoingOrLeaveStateListener mJoingOrLeaveStateListener = null;

    private boolean isJoinBackStage;


    public ZmJoinOrLeaveGrState() {
    }

    public boolean isNoneUIState() {
        return mUIState == UIState.None;
    }

    /**
     * The listener is called only when needHideJoinOrLeavingUI holds, so changes that keep the
     * transition going stay silent.
     */
    private void onStateOrUIStateChanged() {
        ZMLog.d(TAG, "onStateOrUIStateChanged state=%s mJoingOrLeaveStateListener="+mJoingOrLeaveStateListener, toString());
        if (mJoingOrLeaveStateListener != null && needHideJoinOrLeavingUI()) {
            mJoingOrLeaveStateListener.onHideJoinOrLeavingUI();
        }
    }

    /**
     * 重建会议界面
     * @param activity 需实现IJoinOrLeaveGr
     */
    private void recreate(@NonNull Activity activity) {
        // The activity gets its pre-rebuild callback before recreate() runs. A non-implementing
        // activity is reported as a ClassCastException.
        if (activity instanceof IJoinOrLeaveGr) {
            ((IJoinOrLeaveGr)activity).onBeforeConfUIRecreate();
        } else {
            ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException("recreate activity="+activity));
        }
        ZMLog.d(TAG, "recreate start state=%s activity="+activity, toString());
        try {
            activity.recreate();
            // The recreating flag is set only after recreate() returns normally. A failure goes to
            // throwThrowable instead.
            ConfHelper.setRecreating(true);
        } catch (Exception e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        }
        ZMLog.d(TAG, "recreate end state=%s activity="+activity, toString());
    }

    /**
     * Marks the result as sent before dispatching it, so a second call before reset dispatches
     * nothing.
     */
    public void checkGrResult() {
        if (mMoveGrResultInfo.isResultSet()) {
            return;
        }
        mMoveGrResultInfo.setResultSet(true);

        ConfControllerMgr.getInstance().getDispatcher()
                .dispatch(
                        new UICommand(new UiCmdArgs(GreenRoomHelper.getRequestId(), ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT),
                                mMoveGrResultInfo
                        )
                );
    }


    /**
     * Applies only in the success phase. A first timeout sets RecreateTimeOut, which makes
     * needHideJoinOrLeavingUI true and lets the next onConfUIStarted retry the rebuild.
     */
    public void onConfUICreateTimeOut() {
        ZMLog.d(TAG, "onConfUICreateTimeOut ="+toString());
        if (mState == State.JoinOrleavedSucess) {
            // A timeout after a retry is treated as a finished rebuild, so the flow cannot loop on
            // repeated timeouts.
            if (mTryRecreateInTimeout) {
                mTryRecreateInTimeout = false;
                mUIState |= UIState.Recreated;
                onStateOrUIStateChanged();
                return;
            }
            mUIState |= UIState.RecreateTimeOut;
            onStateOrUIStateChanged();
        }
    }

    /**
     * Confirms the rebuilt UI in the success phase. It clears any pending retry, and the next
     * onConfUIStarted then finishes the move.
     */
    public void onConfUICreated() {
        ZMLog.d(TAG, "onConfUICreated ="+toString());
        if (mState == State.JoinOrleavedSucess) {
            mTryRecreateInTimeout = false;
            mUIState |= UIState.Recreated;
            onStateOrUIStateChanged();
        }
    }

    public void onConfUIDestroyed() {
        ZMLog.d(TAG, "onConfUIDestroyed ="+toString());
        // A destroy during success marks a rebuild in progress and keeps a pending timeout retry,
        // since the retry's own recreate destroys the activity. It does not notify the listener.
        if (mState == State.JoinOrleavedSucess) {
            mUIState |= UIState.Recreating;
        }
    }


    /**
     * An active activity takes the same path as onConfUIStarted. An inactive one can only start a
     * rebuild or clear a failure.
     */
    public void onConfUIReceiveJoinOrLeaveEnd(@NonNull ZMActivity activity) {
        if (activity.isActive()) {
            onConfUIStarted(activity);
        } else {
            if (mState == State.JoinOrleavedSucess) {
                // If neither the transition screen exists nor this state started it, there is no
                // visible transition to replace, so nothing is rebuilt.
                if (ZmActivityLifecycleMgr.getInstance().getActivity(GreenRoomTransformActivity.class.getName()) == null
                        && (mUIState & UIState.ShowingBeginJoinOrleave) == UIState.None) {
                    ZMLog.d(TAG, "onConfUIReceiveJoinOrLeaveEnd GreenRoomTransformActivity is not show ="+toString());
                    return;
                }
                // Rebuilds only once the transition is shown and no rebuild is already flagged.
                // Setting Recreating first blocks a second recreate.
                if (((mUIState & UIState.ShowingBeginJoinOrleave) == UIState.ShowingBeginJoinOrleave && (mUIState & UIState.Recreating) == UIState.None)) {
                    mUIState |= UIState.Recreating;
                    recreate(activity);
                }
            } else if (mState == State.JoinOrleavedFailed) {
                mState = State.None;
                mUIState = UIState.None;
                onStateOrUIStateChanged();
            }
        }
    }

    /**
     * Each start of the conference activity advances the phase. After recreate() the rebuilt
     * activity calls this again, which is how the success branch sees Recreated.
     */
    public void onConfUIStarted(@NonNull Activity activity) {
        ZMLog.d(TAG, "onConfUIStarted ="+toString());
        if (mState == State.None) {
            ConfUIStatusMgr.getInstance().setEventTasks(null);
        } else if (mState == State.BeginJoinOrleave) {
            // Only the first start in the begin phase opens the transition screen. Later starts
            // find the flag set and do nothing.
            if (mUIState == UIState.None) {
                mUIState |= UIState.ShowingBeginJoinOrleave;
                if (mBeginJoinOrLeaveInfo != null) {
                    GreenRoomTransformActivity.start(activity, mBeginJoinOrLeaveInfo);
                } else {
                    ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("JoinOrLeaveGrStateInfo="+toString()));
                }
            }
        } else if (mState == State.JoinOrleavedSucess) {
            if ((mUIState & UIState.ShowingBeginJoinOrleave) == UIState.None) {
                if (mBeginJoinOrLeaveInfo != null) {
                    GreenRoomTransformActivity.start(activity, mBeginJoinOrLeaveInfo);
                }
                mUIState |= UIState.ShowingBeginJoinOrleave;
            }
            // Recreating is set before recreate() so the rebuilt activity's own start does not
            // trigger another rebuild.
            if ((mUIState & UIState.Recreating) == UIState.None) {
                mUIState |= UIState.Recreating;
                recreate(activity);
            }
            // The finished rebuild clears event tasks, dispatches the result, and returns both
            // fields to None. This happens before the timeout check, so a late timeout flag is
            // ignored.
            if ((mUIState & UIState.Recreated) == UIState.Recreated) {
                ConfUIStatusMgr.getInstance().setEventTasks(null);
                checkGrResult();
                mUIState = UIState.None;
                mState = State.None;
                onStateOrUIStateChanged();
                return;
            }
            // RecreateTimeOut is never cleared here. Each further start before Recreated rebuilds
            // again with the retry flag set.
            if ((mUIState & UIState.RecreateTimeOut) == UIState.RecreateTimeOut) {
                mUIState |= UIState.Recreating;
                mTryRecreateInTimeout = true;
                recreate(activity);
            }
        } else if (mState == State.JoinOrleavedFailed) {
            mState = State.None;
            mUIState = UIState.None;
            onStateOrUIStateChanged();
        }
    }

    /**
     * Returns both fields to None, clears the retry flag, stored result and begin data, then lets
     * the listener hide the UI.
     */
    public void reset() {
        ZMLog.d(TAG, "reset ="+toString());
        mTryRecreateInTimeout = false;
        mState = State.None;
        mUIState = UIState.None;
        mMoveGrResultInfo.clear();
        mBeginJoinOrLeaveInfo = null;
        onStateOrUIStateChanged();
    }

    /**
     * True when idle or failed, after a rebuild or its timeout, or on success with NOT_KEEP, where
     * no green-room activity was alive.
     */
    public boolean needHideJoinOrLeavingUI() {
        return mState == State.JoinOrleavedFailed
                || mState == State.None
                || (mUIState & UIState.Recreated) == UIState.Recreated
                || (mUIState & UIState.RecreateTimeOut) == UIState.RecreateTimeOut
                || (mState == State.JoinOrleavedSucess && (mUIState & UIState.NOT_KEEP) == UIState.NOT_KEEP);
    }

    @NonNull
    public State getState() {
        return mState;
    }

    public void setState(@NonNull State state) {
        ZMLog.i(TAG, "setState mState =%s, state=%s", mState.name(), state.name());
        mState = state;
        // If no green-room activity is alive at success, Recreating blocks onConfUIStarted from
        // rebuilding. NOT_KEEP makes the notify below hide the UI at once.
        if (state == State.JoinOrleavedSucess) {
            Activity activity = ZmActivityLifecycleMgr.getInstance().getActivity(ConfActivityHelper.getGrActivityClass().getName());
            ZMLog.i(TAG, "setState activity=%s"+activity);
            if (activity == null) {
                mUIState |= UIState.Recreating;
                mUIState |= UIState.NOT_KEEP;
            }
        } else if (state == State.JoinOrleavedFailed
                || state == State.BeginJoinOrleave) {
            // Pending event tasks are dropped when a move begins or fails.
            ConfUIStatusMgr.getInstance().setEventTasks(null);
        }
        onStateOrUIStateChanged();
    }

    /**
     * The field keeps its own instance and is filled through copyFrom, so the argument is not
     * stored.
     */
    public void setMoveGrResultInfo(@NonNull BackstageStateInfo moveGrResultInfo) {
        mMoveGrResultInfo.copyFrom(moveGrResultInfo);
    }

    @Nullable
    public BackstageJoinLeaveData getBeginJoinOrLeaveInfo() {
        return mBeginJoinOrLeaveInfo;
    }

    public void setBeginJoinOrLeaveInfo(@NonNull BackstageJoinLeaveData beginJoinOrLeaveInfo) {
        mBeginJoinOrLeaveInfo = beginJoinOrLeaveInfo;
    }

    public void setJoingOrLeaveStateListener(@Nullable IJoingOrLeaveStateListener joingOrLeaveStateListener) {
        mJoingOrLeaveStateListener = joingOrLeaveStateListener;
    }

    public boolean isJoinBackStage() {
        return isJoinBackStage;
    }

    public void setJoinBackStage(boolean joinBackStage) {
        isJoinBackStage = joinBackStage;
    }

    @NonNull
    @Override
    public String toString() {
        // mUIState is printed as the raw OR of the flags, for example 3 for showing plus
        // recreating.
        return "JoinOrLeaveGrStateInfo{" +
                "isJoinBackStage=" + isJoinBackStage +
                ", mState=" + mState.name() +
                ", mUIState=" + mUIState +
                ", mMoveGrResultInfo=" + mMoveGrResultInfo.toString() +
                ", mTryRecreateInTimeout=" + mTryRecreateInTimeout +
                ", mBeginJoinOrLeaveInfo=" + (mBeginJoinOrLeaveInfo == null ?"":mBeginJoinOrLeaveInfo.toString()) +
                '}';
    }
}
