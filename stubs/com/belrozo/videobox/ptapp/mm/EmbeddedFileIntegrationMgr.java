// Stand-in for the native meeting engine type EmbeddedFileIntegrationMgr: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.mm;

public class EmbeddedFileIntegrationMgr {
    public java.lang.String getCorrectLink(java.lang.String a0) {
        return "";
    }
    public java.lang.String createDirectLink(java.lang.String a0, java.lang.String a1) {
        return "";
    }
    public java.lang.String createDownloadLink(java.lang.String a0, java.lang.String a1) {
        return "";
    }
}
