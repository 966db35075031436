// Stand-in for the native meeting engine type UserVideoEventSink: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface UserVideoEventSink {
    void sinkActiveVideoChanged();
    void sinkWatermarkStatusChanged();
    void sinkNetworkRestrictionChanged();
    void updateAspectMode();
    void onSpotlightStatusChanged();
    void onVideoFocusModeWhitelistChanged();
    void sinkUserNameChanged(us.zoom.proguard.CmdMessage a0);
    void sinkUserVideoStatus(us.zoom.proguard.StatusChange a0);
    void sinkPictureReady(us.zoom.proguard.StatusChange a0);
    void sinkUserNameTagChanged(us.zoom.proguard.CmdMessage a0);
    void sinkSwitchCamera(boolean a0);
    void sinkUserAudioStatus(us.zoom.proguard.StatusChange a0);
    void sinkSkintoneChanged(us.zoom.proguard.CmdMessage a0);
    void sinkAvatarPermissionChanged();
    void sinkMyAudioType();
    void sinkUserVideoQuality(us.zoom.proguard.StatusChange a0);
    void switchSubscribedUser(us.zoom.proguard.CmdMessage a0);
    void refreshRenderUnit();
    void stopSubscribing(boolean a0);
    void applyRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0);
    void restartSubscribing();
}
