package com.belrozo.videobox.confapp.qa;

public class ZoomQAComponent {
    public boolean isWebinarHost() {
        return false;
    }
    public boolean isWebinarPanelist() {
        return false;
    }
    public int getOpenQuestionCount() {
        return 0;
    }
    public void setZoomQAUI(java.lang.Object a0) {
    }
}
