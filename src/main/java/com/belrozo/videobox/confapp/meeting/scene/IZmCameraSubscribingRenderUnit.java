package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

/**
 * Render unit fed by a camera device rather than a meeting user; it also receives camera events
 * through the listener it extends.
 */
public interface IZmCameraSubscribingRenderUnit extends
        IZmRenderUnit, ICameraEventListener {

    /**
     * Start running this render unit.
     * <p>This will cause the render unit start subscribing the camera that is identified by <code>deviceId</code>. </p>
     *
     * @param deviceId the id of the camera we want to subscribe to
     * @return <code>true</code> if succeed, otherwise <code>false</code>
     */
    boolean startRunning(@NonNull String deviceId);
}
