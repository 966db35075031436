package com.belrozo.videobox.confapp.meeting.videoeffects;

public class ZmAbsVideoEffectItem {
    public boolean isAddBtn() {
        return false;
    }
    public java.lang.String getAccName() {
        return "";
    }
    public boolean isNoneBtn() {
        return false;
    }
    public java.lang.Object getDrawableRes() {
        return null;
    }
    public boolean isSelected() {
        return false;
    }
    public void setAccName(java.lang.String a0) {
    }
    public void setNoneBtn(boolean a0) {
    }
    public void setSelected(boolean a0) {
    }
    public void setAddBtn(boolean a0) {
    }
}
