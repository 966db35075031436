/*
 * A CheckedTextView subclass whose three constructors pass the context, attributes and default
 * style straight through to CheckedTextView.
 */
package us.zoom.androidlib.widget;

public class ZMCheckedTextView extends android.widget.CheckedTextView {
    public ZMCheckedTextView(android.content.Context a0) {
        super(a0);
    }
    public ZMCheckedTextView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMCheckedTextView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
