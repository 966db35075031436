package com.belrozo.videobox.confapp.meeting.scene;

public class ZmRenderUnitArea {
    public ZmRenderUnitArea(int a0, int a1, int a2, int a3) {
    }
    public ZmRenderUnitArea() {
    }
    public boolean isEmpty() {
        return false;
    }
    public void setArea(int a0, int a1, int a2, int a3) {
    }
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public void setWidth(int a0) {
    }
    public void setHeight(int a0) {
    }
    public void reset() {
    }
    public boolean contains(int a0, int a1) {
        return false;
    }
}
