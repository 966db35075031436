package us.zoom.androidlib.widget.baseadapter.module;

public class DashboardLoadMoreView extends android.widget.FrameLayout {
    public DashboardLoadMoreView(android.content.Context a0) {
        super(a0);
    }
    public DashboardLoadMoreView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public DashboardLoadMoreView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
