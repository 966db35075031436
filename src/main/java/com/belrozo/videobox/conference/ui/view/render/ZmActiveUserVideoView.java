/*
 * Stores at most one listener of each of two kinds, picked by the setOnClickListener overload
 * used; setting a kind again replaces the earlier listener of that kind.
 */
package com.belrozo.videobox.conference.ui.view.render;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

// The meeting's main video view: the active speaker's video, with tap listeners.
public class ZmActiveUserVideoView extends ZmSingleUserSubscribingView {
    /**
     * Null until the matching setOnClickListener overload is called.
     */
    public OnVideoClickListener videoClickListener;
    public OnClickUserListener clickUserListener;

    public ZmActiveUserVideoView(android.content.Context a0) {
        super(a0);
    }
    public ZmActiveUserVideoView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmActiveUserVideoView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    /**
     * Only asks for a new layout pass; no state of this view changes here.
     */
    public void refreshLayout() {
        requestLayout();
    }
    /**
     * These overloads take this file's listener classes, not View.OnClickListener, so the view's
     * own click listener is left as it was; a bare null argument is ambiguous between the
     * overloads and will not compile.
     */
    public void setOnClickListener(OnVideoClickListener listener) {
        videoClickListener = listener;
    }
    public void setOnClickListener(OnClickUserListener listener) {
        clickUserListener = listener;
    }
    /**
     * Classes rather than interfaces, so callers subclass and override only what they need; every
     * default onClick returns false.
     */
    public static class OnVideoClickListener {
        public boolean onClick(float a0, float a1) {
            return false;
        }
    }
    public static class OnClickUserListener {
        public void onDoubleClickUser(int a0, long a1) {
        }
        public boolean onClick(float a0, float a1) {
            return false;
        }
    }
}
