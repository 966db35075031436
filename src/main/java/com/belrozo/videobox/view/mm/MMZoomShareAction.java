/*
 * Holds one sharee string, null until setSharee is called, and returns it unchanged.
 */
package com.belrozo.videobox.view.mm;

public class MMZoomShareAction {
    private java.lang.String mSharee;
    public java.lang.String getSharee() {
        return mSharee;
    }
    public void setSharee(java.lang.String value) {
        this.mSharee = value;
    }
}
