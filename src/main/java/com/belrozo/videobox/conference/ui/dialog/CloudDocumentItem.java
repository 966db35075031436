package com.belrozo.videobox.conference.ui.dialog;

public class CloudDocumentItem {
    public java.lang.String getPreviewPath() {
        return "";
    }
    public java.lang.String getDocName() {
        return "";
    }
    public java.lang.Object getDocID() {
        return null;
    }
}
