/*
 * View subclass forwarding the three standard constructors; getDescription returns an empty
 * string, setSignature ignores its argument, and nothing is drawn beyond what View itself draws.
 */
package com.belrozo.videobox.view;

public class IMAddrBookItemView extends android.view.View {
    public IMAddrBookItemView(android.content.Context a0) {
        super(a0);
    }
    public IMAddrBookItemView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public IMAddrBookItemView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public java.lang.String getDescription() {
        return "";
    }
    public void setSignature(java.lang.Object a0) {
    }
}
