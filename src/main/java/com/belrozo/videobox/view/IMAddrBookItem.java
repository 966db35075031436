/*
 * Serializable address-book entry whose stored state is a screen name and a jid, both starting as
 * empty strings. setJid turns null into an empty string, so getJid never returns null, while
 * setScreenName stores any value, null included. Every other accessor returns a fixed value: an
 * empty string, false or null, and getRobotCommands returns a fresh empty list.
 */
package com.belrozo.videobox.view;

public class IMAddrBookItem implements java.io.Serializable {
    private java.lang.String screenName = "";
    public java.lang.String getScreenName() {
        return screenName;
    }
    public void setScreenName(java.lang.String screenName) {
        this.screenName = screenName;
    }
    public boolean ismIsExtendEmailContact() {
        return false;
    }
    public java.lang.String getAccountEmail() {
        return "";
    }
    public static com.belrozo.videobox.view.IMAddrBookItem fromZoomBuddy(com.belrozo.videobox.ptapp.mm.ZoomBuddy a0) {
        return null;
    }
    public com.belrozo.videobox.view.AvatarView.AvatarParams getAvatarParamsBuilder() {
        return null;
    }
    private java.lang.String jid = "";
    public java.lang.String getJid() {
        return jid;
    }
    public com.belrozo.videobox.view.IMAddrBookItemView getView(android.content.Context a0, android.view.View a1, boolean a2, boolean a3) {
        return null;
    }
    public CharSequence getSignature() {
        return null;
    }
    public java.lang.Object getBuddyPhoneNumber() {
        return null;
    }
    public java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> getRobotCommands() {
        // A new list per call, so a caller that adds to it doesn't affect later calls.
        return new java.util.ArrayList<>();
    }
    public void setJid(java.lang.String a0) {
        jid = a0 == null ? "" : a0;
    }
    public java.lang.String getRobotCmdPrefix() {
        return "";
    }
    public java.lang.String getExtensionNumber() {
        return "";
    }
}
