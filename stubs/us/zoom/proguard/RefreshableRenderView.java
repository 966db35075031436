// Stand-in for the native meeting engine type RefreshableRenderView: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RefreshableRenderView extends android.widget.FrameLayout {
    public RefreshableRenderView(android.content.Context a0) {
        super(a0);
    }
    public RefreshableRenderView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public RefreshableRenderView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void refresh() {
    }
}
