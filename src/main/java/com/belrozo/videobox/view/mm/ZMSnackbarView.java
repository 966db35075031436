package com.belrozo.videobox.view.mm;

public class ZMSnackbarView extends android.view.View {
    public ZMSnackbarView(android.content.Context a0) {
        super(a0);
    }
    public ZMSnackbarView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMSnackbarView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setVisibility(int a0) {
    }
    public void setOnClickListener(java.lang.Object a0) {
    }
}
