package com.belrozo.videobox.confapp.meeting.videoeffects;

public class ConfFaceMakeupItem {
    public boolean isTitle() {
        return false;
    }
    public int getCategory() {
        return 0;
    }
    public java.lang.String getName() {
        return "";
    }
    public boolean isNoneBtn() {
        return false;
    }
    public boolean isAddBtn() {
        return false;
    }
    public java.lang.Object getDrawableRes() {
        return null;
    }
    public java.lang.Object getThumbnail() {
        return null;
    }
    public int getType() {
        return 0;
    }
    public int getIndex() {
        return 0;
    }
    public boolean isSelected() {
        return false;
    }
    public void setAccName(java.lang.String a0) {
    }
    public java.lang.String getAccName() {
        return "";
    }
    public void setNoneBtn(boolean a0) {
    }
    public void setSelected(boolean a0) {
    }
    public java.lang.String getData() {
        return "";
    }
    public void setData(java.lang.Object a0) {
    }
}
