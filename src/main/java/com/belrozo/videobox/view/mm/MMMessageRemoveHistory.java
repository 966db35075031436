/*
 * A plain android.view.View that only passes its context, attributes and style to the three View
 * constructors; setMessage ignores its argument and always returns null.
 */
package com.belrozo.videobox.view.mm;

public class MMMessageRemoveHistory extends android.view.View {
    public MMMessageRemoveHistory(android.content.Context a0) {
        super(a0);
    }
    public MMMessageRemoveHistory(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MMMessageRemoveHistory(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public java.lang.Object setMessage(java.lang.Object a0) {
        return null;
    }
}
