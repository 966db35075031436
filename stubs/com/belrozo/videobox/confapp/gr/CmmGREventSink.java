// Stand-in for the native meeting engine type CmmGREventSink: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp.gr;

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
    private static CmmGREventSink sInstance;
}
