package us.zoom.androidlib.widget;

public class ZMTip extends android.widget.FrameLayout {
    public ZMTip(android.content.Context a0) {
        super(a0);
    }
    public ZMTip(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMTip(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setBorderColor(int a0) {
    }
    public void setOverlyingType(int a0) {
    }
}
