package com.belrozo.videobox.confapp.bo.model;

public class BORoomItem {
    public void setBoObject(com.belrozo.videobox.confapp.bo.BOObject a0) {
    }
    public void setSelect(boolean a0) {
    }
    public com.belrozo.videobox.confapp.bo.BOObject getBoObject() {
        return null;
    }
}
