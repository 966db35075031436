/*
 * A FrameLayout subclass with the three standard view constructors. Its dismissAllTips method has
 * an empty body, so calling it changes nothing.
 */
package us.zoom.androidlib.widget;

public class ZMTipLayer extends android.widget.FrameLayout {
    public ZMTipLayer(android.content.Context a0) {
        super(a0);
    }
    public ZMTipLayer(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMTipLayer(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void dismissAllTips() {
    }
}
