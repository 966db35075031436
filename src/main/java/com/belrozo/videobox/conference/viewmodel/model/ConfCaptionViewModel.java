/*
 * Caption view model whose text is always empty and whose message UI info object lives as long as
 * the model.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConfCaptionViewModel extends androidx.lifecycle.ViewModel {
    public void setCaptionText(java.lang.Object a0) {
    }
    public java.lang.String getCaptionText() {
        return "";
    }
    // Made with the model and kept for its lifetime.
    private final us.zoom.proguard.CcMessageUIInfo ccMessageUIInfo = new us.zoom.proguard.CcMessageUIInfo();
    /**
     * Same instance on every call.
     */
    public us.zoom.proguard.CcMessageUIInfo getCcMessageUIInfo() {
        return ccMessageUIInfo;
    }
}
