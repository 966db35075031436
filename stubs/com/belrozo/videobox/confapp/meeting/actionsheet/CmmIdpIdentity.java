// Stand-in for the native meeting engine type CmmIdpIdentity: plain Java, state kept in memory.
package com.belrozo.videobox.confapp.meeting.actionsheet;

public class CmmIdpIdentity {
    public boolean getIsValid() {
        return false;
    }
    public int getType() {
        return 0;
    }
    public java.lang.Object getAdn() {
        return null;
    }
    public java.lang.String getName() {
        return "";
    }
    public java.lang.String getEmail() {
        return "";
    }
}
