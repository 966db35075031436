/*
 * Base for extensions drawn on a render unit at a fixed layer: it gives the unit-event handlers
 * listed here empty bodies, so a subclass overrides only the events that change its drawing.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.StatusChange;

/**
 * A render unit extension that reacts only to the unit events it overrides; the others are ignored.
 */
public abstract class ZmSimpleRenderUnitExtension extends ZmBaseRenderUnitExtension {

    /**
     * The layer index goes straight to the base; the subclasses shown pass 2 for the border, 4 for
     * the watermark and 14 for reactions.
     */
    public ZmSimpleRenderUnitExtension(int layerIndex) {
        super(layerIndex);
    }

    /**
     * ZmBorderRenderUnitExtension overrides only onActiveVideoChanged, ZmEmojiRenderUnitExtension
     * only onSkintoneChanged, and ZmWatermarkRenderUnitExtension onWatermarkStatusChanged, so
     * every other event leaves them untouched.
     */
    @Override
    public void onNameChanged(@NonNull CmdMessage cmd) {
    }

    @Override
    public void onNameTagChanged(@NonNull CmdMessage cmd) {
    }

    @Override
    public void onAvatarPermissionChanged() {
    }

    @Override
    public void onAttentionWhitelistChanged() {
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
    }

    @Override
    public void onSpotlightStatusChanged() {
    }

    @Override
    public void onWatermarkStatusChanged() {
    }

    @Override
    public void onVideoStatusChanged() {
    }

    @Override
    public void onAudioStatusChanged() {
    }

    @Override
    public void onNetworkStatusChanged() {
    }

    @Override
    public void onNetworkRestrictionModeChanged() {
    }

    @Override
    public void onSkintoneChanged(@NonNull CmdMessage cmd) {
    }

    /**
     * This overload, with a StatusChange, is separate from the no-argument onVideoStatusChanged
     * above; a subclass that must react to both kinds of call has to override both.
     */
    @Override
    public void onVideoStatusChanged(@NonNull StatusChange change) {
    }

    @Override
    public void onAudioStatusChanged(@NonNull StatusChange change) {
    }

    /**
     * onPictureReady also comes in two overloads, with and without a StatusChange, and each stays
     * empty unless it is overridden itself.
     */
    @Override
    public void onPictureReady(@NonNull StatusChange change) {
    }

    @Override
    public void onPictureReady() {
    }

    @Override
    public void onNetworkStatusChanged(@NonNull StatusChange change) {
    }

    @Override
    public void onActiveVideoChanged() {
    }

    @Override
    public void onBeforeSwitchCamera() {
    }

    @Override
    public void onAfterSwitchCamera() {
    }
}
