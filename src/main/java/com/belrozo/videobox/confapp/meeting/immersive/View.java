package com.belrozo.videobox.confapp.meeting.immersive;

public class View extends android.widget.FrameLayout {
    public View(android.content.Context a0) {
        super(a0);
    }
    public View(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public View(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
