// Stand-in for the native meeting engine type IZoomShareUIListener: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.share;

public class IZoomShareUIListener {
    /**
     * Every callback here has an empty body: a share, remote-control or capture event handed to it
     * changes nothing and reaches no other listener.
     */
    public void OnEnterRemoteControllingStatus(int a0, long a1) {
    }
    public void OnGotRemoteControlPrivilege(int a0, long a1) {
    }
    public void OnShareSourceRemoteControlSupportPropertyChanged(int a0, long a1, boolean a2) {
    }
    public void OnShareSourceSendStatusChanged(int a0, long a1, boolean a2) {
    }
    public void OnLeaveRemoteControllingStatus(int a0, long a1) {
    }
    public void OnLostRemoteControlPrivilege(int a0, long a1) {
    }
    public void OnShareSourceVideoSharingPropertyChanged(int a0, long a1, boolean a2) {
    }
    public void OnShareSourceClosed(int a0, long a1) {
    }
    public void OnStartReceivingShareContent(int a0, long a1) {
    }
    public void OnStartViewPureComputerAudio(int a0, long a1) {
    }
    public void OnStopViewPureComputerAudio(int a0, long a1) {
    }
    public void OnShareContentSizeChanged(int a0, long a1) {
    }
    public void OnShareSourceAudioSharingPropertyChanged(int a0, long a1, boolean a2) {
    }
    public void OnRemoteControlRequestReceived(int a0, long a1) {
    }
    public void OnStopSendShare(int a0) {
    }
    public void OnShareSettingTypeChanged(int a0, int a1) {
    }
    public void OnRemoteControllingStatusChanged(int a0, long a1, long a2) {
    }
    public void OnActiveShareSourceChanged(int a0, long a1) {
    }
    public void OnDeclineRemoteControlResponseReceived(int a0, long a1) {
    }
    public void OnShareSourceContentTypeChanged(int a0, long a1, int a2) {
    }
    public void OnShareSourceAnnotationSupportPropertyChanged(int a0, long a1, boolean a2) {
    }
    public void OnPTStartAppShare(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, boolean a4) {
    }
    public void OnStartSendShare(int a0) {
    }
    public void OnShareCapturerStatusChanged(int a0, int a1, int a2, int a3) {
    }
    public void OnRemoteControlPrivilegeChanged(int a0, long a1, long a2) {
    }
    public void OnShareToBORoomsAvailableStatusChanged(int a0, boolean a1) {
    }
    public void OnNewShareSourceViewable(int a0, long a1) {
    }
    public void OnShareSourceVideoMergeStatusChanged(int a0, long a1, boolean a2) {
    }
}
