package com.belrozo.annotate.popup;

public class BaseToolbarPopup {
    public java.lang.Object showLocX;
    public java.lang.Object showLocY;
    public BaseToolbarPopup(android.content.Context a0) {
    }
    public BaseToolbarPopup(android.content.Context a0, boolean a1) {
    }
    public BaseToolbarPopup() {
    }
    public void dismiss() {
    }
    public android.view.View getContentView() {
        return null;
    }
    public boolean isShowing() {
        return false;
    }
    public int getLayoutId() {
        return 0;
    }
    public void showAtLocation(android.view.View a0, int a1, int a2, int a3) {
    }
    public void update(int a0, int a1, int a2, int a3, boolean a4) {
    }
    public void showAsDropDown(android.widget.ImageView a0) {
    }
    public void showMenubarPopup(android.view.View a0, java.lang.Object a1, java.lang.Object a2) {
    }
}
