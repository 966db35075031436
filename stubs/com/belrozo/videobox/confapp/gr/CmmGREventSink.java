// Stand-in for the native meeting engine type CmmGREventSink: the engine's events of moving into or out of the green
// room, handed to the join/leave state and the meeting screen that was in front when the move began.
package com.belrozo.videobox.confapp.gr;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

public class CmmGREventSink {
    public static com.belrozo.videobox.confapp.gr.CmmGREventSink getInstance() {
        if (sInstance == null) {
            sInstance = new CmmGREventSink();
        }
        return sInstance;
    }
    public boolean isGRJoinInBack() {
        return false;
    }
    public void goConfForGRjoin(android.app.Activity a0) {
    }
    public void initialize() {
    }
    // The state of joining or leaving the green room, one per meeting.
    private final ZmJoinOrLeaveGrState joinOrLeaveGrState = new ZmJoinOrLeaveGrState();
    public ZmJoinOrLeaveGrState getJoinOrLeaveGrStateInfo() {
        return joinOrLeaveGrState;
    }
    private WeakReference<ZMActivity> confUI = new WeakReference<>(null);

    // A move begins: the state starts afresh and the meeting screen in front shows it (GreenRoomTransformActivity).
    public void onBeginJoinOrLeaveGR(boolean join) {
        joinOrLeaveGrState.reset();
        joinOrLeaveGrState.setJoinBackStage(join);
        joinOrLeaveGrState.setBeginJoinOrLeaveInfo(new BackstageJoinLeaveData(join));
        joinOrLeaveGrState.setState(ZmJoinOrLeaveGrState.State.BeginJoinOrleave);
        ZMActivity activity = ZMActivity.getFrontActivity();
        confUI = new WeakReference<>(activity != null && ConfActivityHelper.isConfActivity(activity) ? activity : null);
        if (confUI.get() != null) {
            joinOrLeaveGrState.onConfUIStarted(activity);
        }
    }

    // The move is done (or failed): the current conference instance follows it and the meeting screen hears of the end.
    public void onJoinOrLeaveGREnd(boolean success) {
        ConfInstMgr.getInstance().onConfInstTypeChanged();
        joinOrLeaveGrState.setState(success ? ZmJoinOrLeaveGrState.State.JoinOrleavedSucess
                : ZmJoinOrLeaveGrState.State.JoinOrleavedFailed);
        ZMActivity activity = confUI.get();
        if (activity != null && !activity.isFinishing()) {
            joinOrLeaveGrState.onConfUIReceiveJoinOrLeaveEnd(activity);
        }
    }
    private static CmmGREventSink sInstance;
}
