/*
 * A FrameLayout with the three standard view constructors plus resetLayout, refresh, updateLayout
 * and handleEvent hooks; refresh receives the activity, a user, a flag and the conference
 * parameters, and handleEvent receives a context and a UI event.
 */
package com.belrozo.videobox.conference.ui.view;

public class ZmBaseMeetingBottomControlLayout extends android.widget.FrameLayout {
    public ZmBaseMeetingBottomControlLayout(android.content.Context a0) {
        super(a0);
    }
    public ZmBaseMeetingBottomControlLayout(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmBaseMeetingBottomControlLayout(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void resetLayout() {
    }
    public void refresh(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.confapp.CmmUser a1, boolean a2, com.belrozo.videobox.confapp.meeting.ConfParams a3) {
    }
    public void updateLayout() {
    }
    public void handleEvent(android.content.Context a0, us.zoom.proguard.ConfUiEvent a1) {
    }
}
