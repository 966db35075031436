/*
 * An EditText subclass whose three constructors pass the context, attributes and default style
 * straight through to EditText.
 */
package us.zoom.androidlib.widget;

public class ZMEditText extends android.widget.EditText {
    public ZMEditText(android.content.Context a0) {
        super(a0);
    }
    public ZMEditText(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMEditText(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
