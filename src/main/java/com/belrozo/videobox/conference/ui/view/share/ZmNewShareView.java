/*
 * A FrameLayout for the share view with the three standard view constructors and lifecycle hooks:
 * init and registerObservers take a flag, an activity and an extra object, while release, stop,
 * pause, resume, unregisterObservers and refreshLayout take no arguments.
 */
package com.belrozo.videobox.conference.ui.view.share;

public class ZmNewShareView extends android.widget.FrameLayout {
    public ZmNewShareView(android.content.Context a0) {
        super(a0);
    }
    public ZmNewShareView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmNewShareView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void release() {
    }
    public void stop() {
    }
    public void pause() {
    }
    public void resume() {
    }
    public void unregisterObservers() {
    }
    public void refreshLayout() {
    }
    public void init(boolean a0, androidx.fragment.app.FragmentActivity a1, java.lang.Object a2) {
    }
    public void registerObservers(boolean a0, androidx.fragment.app.FragmentActivity a1, java.lang.Object a2) {
    }
}
