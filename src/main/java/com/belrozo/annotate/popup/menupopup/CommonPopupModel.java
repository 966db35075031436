package com.belrozo.annotate.popup.menupopup;

public class CommonPopupModel {
    public CommonPopupModel(int a0, int a1, int a2) {
    }
    public CommonPopupModel() {
    }
    public boolean getValue() {
        return false;
    }
    public java.lang.String getSrcResId() {
        return "";
    }
    public java.lang.String getContentDesResId() {
        return "";
    }
}
