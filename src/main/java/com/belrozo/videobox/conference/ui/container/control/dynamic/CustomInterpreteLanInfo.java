package com.belrozo.videobox.conference.ui.container.control.dynamic;

public class CustomInterpreteLanInfo {
    public java.lang.String getDisplayName() {
        return "";
    }
}
