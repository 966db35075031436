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
    public java.lang.Object getJoinOrLeaveGrStateInfo() {
        return null;
    }
    private static CmmGREventSink sInstance;
}
