// Stand-in for the native meeting engine type AnnoInputView: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoInputView extends android.widget.FrameLayout {
    public AnnoInputView(android.content.Context a0) {
        super(a0);
    }
    public AnnoInputView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public AnnoInputView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
