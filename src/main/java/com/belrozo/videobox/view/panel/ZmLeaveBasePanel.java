package com.belrozo.videobox.view.panel;

public class ZmLeaveBasePanel {
    public ZmLeaveBasePanel(android.content.Context a0, android.util.AttributeSet a1, int a2) {
    }
    public ZmLeaveBasePanel() {
    }
    public void initView(android.content.Context a0) {
    }
    public android.content.Context getContext() {
        return null;
    }
    public void updateBackStageVisibility() {
    }
}
