// Stand-in for the native meeting engine type AnnoViewMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoViewMgr {
    public AnnoViewMgr(com.belrozo.annotate.AnnoInputView a0, com.belrozo.annotate.AnnoContentView a1) {
    }
    public AnnoViewMgr() {
    }
    public void onStartCapture() {
    }
    public void onStopCapture() {
    }
    public void onAnnoStop() {
    }
    public void setEditModel(boolean a0, boolean a1) {
    }
    public void onToolChanged(java.lang.Object a0) {
    }
}
