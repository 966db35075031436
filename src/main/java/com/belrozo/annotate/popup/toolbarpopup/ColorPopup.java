package com.belrozo.annotate.popup.toolbarpopup;

public class ColorPopup {
    public ColorPopup(android.content.Context a0) {
    }
    public ColorPopup() {
    }
    public void dismiss() {
    }
    public java.lang.Object setListener(java.lang.Object a0) {
        return null;
    }
    public boolean isShowing() {
        return false;
    }
    public void setSelectedValue(int a0) {
    }
    public static int getToolbarResIdByColor(int a0) {
        return 0;
    }
}
