/*
 * A frame layout created through the standard constructors that also takes a listener of the
 * container type named in its setter, whose body is empty.
 */
package com.belrozo.videobox.view;

public class ZMPieView extends android.widget.FrameLayout {
    public ZMPieView(android.content.Context a0) {
        super(a0);
    }
    public ZMPieView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMPieView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setListener(com.belrozo.videobox.conference.ui.container.content.dynamic.FeccContainer a0) {
    }
}
