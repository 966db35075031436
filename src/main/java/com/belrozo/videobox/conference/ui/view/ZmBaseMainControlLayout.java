package com.belrozo.videobox.conference.ui.view;

public class ZmBaseMainControlLayout extends android.widget.FrameLayout {
    public ZmBaseMainControlLayout(android.content.Context a0) {
        super(a0);
    }
    public ZmBaseMainControlLayout(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmBaseMainControlLayout(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public com.belrozo.videobox.conference.ui.container.control.ZmBaseMeetingControlContainer getMeetingControlContainer() {
        return null;
    }
    public com.belrozo.videobox.conference.ui.container.control.ConfStatusContainer getMeetingStatusContainer() {
        return null;
    }
}
