/*
 * A ViewPager subclass with the two standard constructors. Both isDisable checks return false,
 * whatever key event or int they get.
 */
package us.zoom.androidlib.widget;

public class ZMViewPager extends androidx.viewpager.widget.ViewPager {
    public ZMViewPager(android.content.Context a0) {
        super(a0);
    }
    public ZMViewPager(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public java.lang.String getTAG() {
        return "";
    }
    public boolean isDisableKeyEvent(android.view.KeyEvent a0) {
        return false;
    }
    public boolean isDisableScroll(int a0) {
        return false;
    }
}
