package com.belrozo.annotate.popup.menupopup;

public class CommonPopupModel {
    public CommonPopupModel(int a0, int a1, int a2) {
    }
    public CommonPopupModel() {
    }
    public int getValue() {
        return 0;
    }
    public int getSrcResId() {
        return 0;
    }
    public java.lang.String getContentDesResId() {
        return "";
    }
}
