/*
 * Runs the preview by asking the VideoSessionMgr from BuilderAppender to start the preview device
 * for this unit's render info and camera id, then marks the unit running and starts its
 * extensions. Stopping calls stopPreviewDevice only if the unit was running, then hands off to the
 * base.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;

import app.helpers.BuilderAppender;

/**
 * The unit of a camera preview: shows the chosen camera without sending it to the meeting.
 */
public class ZmPreviewRenderUnit extends ZmCameraSubscribingRenderUnit {

    public ZmPreviewRenderUnit(int groupIndex, int width, int height) {
        super(true, groupIndex, width, height);
    }

    @Override
    public boolean startRunning(@NonNull String cameraId) {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        // Returns false when there is no manager or the device does not start; then mRunning keeps
        // its value and no extension starts.
        if (videoSessionMgr == null || !videoSessionMgr.startPreviewDevice(getRenderInfo(), cameraId)) {
            return false;
        }
        mRunning = true;
        startOrStopExtensions(true);
        return true;
    }

    @Override
    public boolean stopRunning(boolean removeRenderUnitFromFieldView) {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        // The mRunning check skips stopping a device this unit never started; the base result is
        // returned either way.
        if (mRunning && videoSessionMgr != null) {
            videoSessionMgr.stopPreviewDevice(getRenderInfo());
        }
        return super.stopRunning(removeRenderUnitFromFieldView);
    }
}
