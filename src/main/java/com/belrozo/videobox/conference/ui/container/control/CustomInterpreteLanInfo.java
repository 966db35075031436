package com.belrozo.videobox.conference.ui.container.control;

public class CustomInterpreteLanInfo {
    public java.lang.String getIconContent() {
        return "";
    }
    public java.lang.String getDisplayName() {
        return "";
    }
}
