/*
 * A frame layout whose three standard constructors hand their arguments straight to the
 * superclass, with no state or behavior added.
 */
package com.belrozo.videobox.view.mm;

public class MMContentAllFilesListView extends android.widget.FrameLayout {
    public MMContentAllFilesListView(android.content.Context a0) {
        super(a0);
    }
    public MMContentAllFilesListView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MMContentAllFilesListView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
