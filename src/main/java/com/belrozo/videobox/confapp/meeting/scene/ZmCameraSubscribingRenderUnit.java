/*
 * Render unit for camera video. Every instance is built with a fresh ZmVideoSessionDelegate. It
 * applies device rotation changes through the video session manager, but only while the unit is
 * running.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoSessionMgr;

import app.helpers.BuilderAppender;

public abstract class ZmCameraSubscribingRenderUnit extends ZmBaseRenderUnit implements IZmCameraSubscribingRenderUnit {

    public ZmCameraSubscribingRenderUnit(boolean available, int type, int width, int height) {
        super(available, type, width, height, new ZmVideoSessionDelegate());
    }

    public ZmCameraSubscribingRenderUnit(boolean available, int type, int width, int height, int layerIndex) {
        super(available, type, width, height, layerIndex, new ZmVideoSessionDelegate());
    }

    @Override
    public abstract boolean startRunning(@NonNull String attachedConfId);

    @Override
    public void onMyVideoRotationChanged(int rotation) {
        // Rotation events before start or after stop are dropped. They are not queued for later.
        if (!mRunning) {
            return;
        }
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        // Without a video session manager the rotation is skipped silently.
        if (videoSessionMgr == null) {
            return;
        }
        // Passes this unit's render info so the rotation applies to its renderer.
        videoSessionMgr.rotateDevice(rotation, mRenderInfo);
    }

}
