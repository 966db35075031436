package com.belrozo.videobox.view.mm;

public class BuddyPreviewInfo {
    public java.lang.String getJid() {
        return "";
    }
}
