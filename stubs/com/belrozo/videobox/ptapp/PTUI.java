// Stand-in for the native meeting engine type PTUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class PTUI {
    public static com.belrozo.videobox.ptapp.PTUI getInstance() {
        if (sInstance == null) {
            sInstance = new PTUI();
        }
        return sInstance;
    }
    public void addConfInvitationListener(com.belrozo.videobox.ptapp.PTUI.IConfInvitationListener a0) {
    }
    public void removeConfInvitationListener(com.belrozo.videobox.ptapp.PTUI.IConfInvitationListener a0) {
    }
    private static PTUI sInstance;
    public static class IConfInvitationListener {
        public void onCallAccepted(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
        }
        public void onCallDeclined(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
        }
        public void onConfInvitation(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a0) {
        }
    }
    public interface SinkChatProtListener {
        void onChatProtEvent(com.belrozo.videobox.ptapp.ChatProtEventType eventType, us.zoom.proguard.DeepLinkInfo deepLinkInfo, com.belrozo.videobox.ptapp.UrlLaunchErrorCode errorCode);
    }
}
