package com.belrozo.videobox.conference.ui.dialog;

public class ConfAppItem {
    public java.lang.String getName() {
        return "";
    }
    public java.lang.Object getId() {
        return null;
    }
    public java.lang.String getLearnMoreLink() {
        return "";
    }
}
