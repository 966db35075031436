/*
 * FrameLayout subclass forwarding its three constructors; setLabels accepts a message item and an
 * untyped second value and leaves the view unchanged.
 */
package com.belrozo.videobox.view;

public class ReactionLabelsView extends android.widget.FrameLayout {
    public ReactionLabelsView(android.content.Context a0) {
        super(a0);
    }
    public ReactionLabelsView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ReactionLabelsView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setLabels(com.belrozo.videobox.view.mm.MMMessageItem a0, java.lang.Object a1) {
    }
}
