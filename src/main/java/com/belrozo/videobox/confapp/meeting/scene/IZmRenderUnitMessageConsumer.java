/*
 * Callbacks for participant and conference state changes such as name, name tag, audio, video,
 * network, picture readiness and camera switching. Both IZmRenderUnit and IZmRenderUnitExtension
 * extend it, so units and their extensions receive the same events.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.StatusChange;

public interface IZmRenderUnitMessageConsumer {

    void onNameChanged(@NonNull CmdMessage cmdManager);

    void onNameTagChanged(@NonNull CmdMessage cmdManager);

    void onAvatarPermissionChanged();

    void onAttentionWhitelistChanged();

    void onVideoFocusModeWhitelistChanged();

    void onSpotlightStatusChanged();

    void onWatermarkStatusChanged();

    void onVideoStatusChanged();

    void onAudioStatusChanged();

    void onNetworkStatusChanged();

    void onNetworkRestrictionModeChanged();

    void onSkintoneChanged(@NonNull CmdMessage cmdManager);

    /**
     * Video, audio, network and picture events each come in a form without arguments and a form
     * carrying a StatusChange.
     */
    void onVideoStatusChanged(@NonNull StatusChange cmdManager);

    void onAudioStatusChanged(@NonNull StatusChange cmdManager);

    void onPictureReady(@NonNull StatusChange cmdManager);

    void onPictureReady();


    void onNetworkStatusChanged(@NonNull StatusChange cmdManager);

    void onActiveVideoChanged();

    void onBeforeSwitchCamera();

    void onAfterSwitchCamera();

}
