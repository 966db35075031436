// Stand-in for the native meeting engine type ZoomBuddy: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    private String jid = "";

    public ZoomBuddy() {
    }
    public ZoomBuddy(String jid) {
        this.jid = jid;
    }
    public boolean isPending() {
        return false;
    }
    public java.lang.String getJid() {
        return jid;
    }
    public java.lang.String getScreenName() {
        return "";
    }
    public com.belrozo.videobox.ptapp.IMProtos.SignatureData getSignatureData() {
        return null;
    }
    public boolean isZoomRoom() {
        return false;
    }
    public boolean getIsRoomDevice() {
        return false;
    }
    public boolean isRobot() {
        return false;
    }
    public boolean isAuditRobot() {
        return false;
    }
    public int getAccountStatus() {
        return 0;
    }
}
