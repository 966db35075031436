// Stand-in for the native meeting engine type CmmGREventSink: plain Java, state kept in memory.
package com.belrozo.videobox.confapp.gr;

public class CmmGREventSink {
    public static com.belrozo.videobox.confapp.gr.CmmGREventSink getInstance() {
        return null;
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
}
