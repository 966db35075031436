/*
 * A FrameLayout that only passes the three standard view constructors through to its parent, so it
 * can be inflated from XML or built in code.
 */
package com.belrozo.videobox.conference.ui.view;

public class ZmMobileMeetingBottomControlLayout extends android.widget.FrameLayout {
    public ZmMobileMeetingBottomControlLayout(android.content.Context a0) {
        super(a0);
    }
    public ZmMobileMeetingBottomControlLayout(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmMobileMeetingBottomControlLayout(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
