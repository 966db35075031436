/*
 * A Serializable room record with no fields: setJid stores nothing, the string getters return
 * empty strings, getCount returns 0 and isE2EGroup returns false, so a serialized instance carries
 * no data.
 */
package com.belrozo.videobox.view.mm;

public class MMZoomXMPPRoom implements java.io.Serializable {
    public java.lang.String getJid() {
        return "";
    }
    public java.lang.String getName() {
        return "";
    }
    public void setJid(java.lang.String a0) {
    }
    public java.lang.String getTitle() {
        return "";
    }
    public long getCount() {
        return 0;
    }
    public java.lang.String getOwner() {
        return "";
    }
    public boolean isE2EGroup() {
        return false;
    }
}
