/*
 * A frame layout whose three standard constructors pass their arguments straight to the
 * superclass; it adds no behavior of its own.
 */
package com.belrozo.videobox.view;

public class WaitingRoomView extends android.widget.FrameLayout {
    public WaitingRoomView(android.content.Context a0) {
        super(a0);
    }
    public WaitingRoomView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public WaitingRoomView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
