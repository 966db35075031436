package com.belrozo.videobox.conference.viewmodel.model;

public class ConfCaptionViewModel extends androidx.lifecycle.ViewModel {
    public void setCaptionText(java.lang.Object a0) {
    }
    public java.lang.String getCaptionText() {
        return "";
    }
    public us.zoom.proguard.CcMessageUIInfo getCcMessageUIInfo() {
        return null;
    }
}
