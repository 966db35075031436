// Stand-in for the native meeting engine type AnnoDataMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoDataMgr {
    public void setScreenRect(int a0, int a1, int a2, int a3) {
    }
    public void setMovingMode(boolean a0) {
    }
    public boolean isMovingMode() {
        return false;
    }
    public void setCurToolType(java.lang.Object a0) {
    }
    public void setLoadStatus(int a0) {
    }
    public void setCurtoolColor(int a0) {
    }
    public void setCurToolWidth(int a0) {
    }
    public com.belrozo.annotate.AnnoWindowInfo getAnnoWindowInfo() {
        return null;
    }
    public void setIsPresenter(boolean a0) {
    }
    public boolean isSharingWhiteboard() {
        return false;
    }
}
