/*
 * A Button subclass whose three constructors pass the context, attributes and default style
 * straight through to Button.
 */
package us.zoom.androidlib.widget;

public class ZMTextButton extends android.widget.Button {
    public ZMTextButton(android.content.Context a0) {
        super(a0);
    }
    public ZMTextButton(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMTextButton(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
