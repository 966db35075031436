package com.belrozo.annotate.popup.toolbarpopup;

public class DrawPopup {
    public static final int PEN = 1;
    public DrawPopup(android.content.Context a0) {
    }
    public DrawPopup() {
    }
    public void dismiss() {
    }
    public int getLastPenMode() {
        return 0;
    }
    public int getLastPenThickness() {
        return 0;
    }
    public static int getToolbarResIdByPenType(int a0) {
        return 0;
    }
    public static int getToolbarContentDesByPenType(int a0) {
        return 0;
    }
    public boolean isShowing() {
        return false;
    }
    public void setPenMode(int a0) {
    }
    public void setPenThickness(int a0) {
    }
    public java.lang.Object setListener(com.belrozo.annotate.popup.toolbarpopup.DrawPopup.OnDrawPopupListener a0) {
        return null;
    }
    public static class OnDrawPopupListener {
        public void onDrawPenChange(int a0) {
        }
        public void onDrawThinnessChange(int a0) {
        }
    }
}
