/*
 * A TextView subclass whose three constructors pass straight to TextView; its caption methods and
 * the two-argument setText overload return without changing the view's text or visibility.
 */
package us.zoom.androidlib.widget;

public class CaptionView extends android.widget.TextView {
    public CaptionView(android.content.Context a0) {
        super(a0);
    }
    public CaptionView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public CaptionView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void hideTranslationTxt() {
    }
    public void hideOriginalTxt() {
    }
    public void hideTranslationView() {
    }
    public void setText(java.lang.Object a0, java.lang.String a1) {
    }
}
