/*
 * TextView subclass forwarding its three constructors to TextView. Its setText(Object) overload
 * ignores the value, and calls passing a String or other CharSequence still pick TextView's own
 * setText, so only non-text arguments land here.
 */
package com.belrozo.videobox.view;

public class EmojiTextView extends android.widget.TextView {
    public EmojiTextView(android.content.Context a0) {
        super(a0);
    }
    public EmojiTextView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public EmojiTextView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setText(java.lang.Object a0) {
    }
}
