/*
 * A frame layout built through the three standard view constructors, with setters for an image
 * drawable, an image resource and a radius whose bodies are empty.
 */
package com.belrozo.videobox.view;

public class ZMGifView extends android.widget.FrameLayout {
    public ZMGifView(android.content.Context a0) {
        super(a0);
    }
    public ZMGifView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMGifView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setImageDrawable(android.graphics.drawable.Drawable a0) {
    }
    public void setImageResource(int a0) {
    }
    public void setRadius(java.lang.Object a0) {
    }
}
