package com.belrozo.videobox.confapp.meeting.videoeffects;

/**
 * An entry of a video effect list (background, filter, ...): the "none" and "add" buttons carry
 * a drawable resource; every entry keeps its accessibility name and selection.
 */
public class ZmAbsVideoEffectItem {
    private boolean addBtn;
    private boolean noneBtn;
    private boolean selected;
    private int drawableRes;
    private String accName = "";

    public boolean isAddBtn() {
        return addBtn;
    }
    public java.lang.String getAccName() {
        return accName;
    }
    public boolean isNoneBtn() {
        return noneBtn;
    }
    public int getDrawableRes() {
        return drawableRes;
    }
    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setAccName(java.lang.String a0) {
        accName = a0 == null ? "" : a0;
    }
    public void setNoneBtn(boolean a0) {
        noneBtn = a0;
    }
    public void setSelected(boolean a0) {
        selected = a0;
    }
    public void setAddBtn(boolean a0) {
        addBtn = a0;
    }
}
