// Stand-in for the native meeting engine type PTUI: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class PTUI {
    public static com.belrozo.videobox.ptapp.PTUI getInstance() {
        return null;
    }
    public void addConfInvitationListener(com.belrozo.videobox.view.mm.IConfInvitationListener a0) {
    }
    public void removeConfInvitationListener(com.belrozo.videobox.view.mm.IConfInvitationListener a0) {
    }
    public static class IConfInvitationListener {
        public void onCallAccepted(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
        }
        public void onCallDeclined(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
        }
        public void onConfInvitation(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
        }
    }
}
