// Stand-in for the native meeting engine type MinMeetingView: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class MinMeetingView extends android.widget.FrameLayout {
    public MinMeetingView(android.content.Context a0) {
        super(a0);
    }
    public MinMeetingView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MinMeetingView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public us.zoom.sdk.MobileRTCVideoViewManager getVideoViewMgr() {
        return null;
    }
    public void onResume() {
    }
}
