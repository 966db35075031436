/*
 * FrameLayout subclass forwarding its three constructors; setLiveClickListener discards the
 * listener and returns null, so nothing in this class calls onLiveClick. LiveClickListener is a
 * static nested class, not an interface, and subclasses override its empty onLiveClick.
 */
package com.belrozo.videobox.view;

public class LiveWebinarView extends android.widget.FrameLayout {
    public LiveWebinarView(android.content.Context a0) {
        super(a0);
    }
    public LiveWebinarView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public LiveWebinarView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public java.lang.Object setLiveClickListener(com.belrozo.videobox.view.LiveWebinarView.LiveClickListener a0) {
        return null;
    }
    public static class LiveClickListener {
        public void onLiveClick(boolean a0) {
        }
    }
}
