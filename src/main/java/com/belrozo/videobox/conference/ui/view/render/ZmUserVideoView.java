/*
 * Adds an aspect mode, stored as a plain int, to the single-user subscribing view.
 */
package com.belrozo.videobox.conference.ui.view.render;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

// One user's video, as the video menu shows it.
public class ZmUserVideoView extends ZmSingleUserSubscribingView {
    /**
     * Starts at 0 until setAspectMode is called; setAspectMode accepts any int without checking
     * it.
     */
    public int aspectMode;

    public ZmUserVideoView(android.content.Context a0) {
        super(a0);
    }
    public ZmUserVideoView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmUserVideoView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }
}
