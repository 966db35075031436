/*
 * Makes the view's rendering unit a ZmPreviewRenderUnit, so the camera shown here is started and
 * stopped through VideoSessionMgr's preview-device calls.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;

/**
 * The camera preview of the video settings and effects screens.
 */
public class ZmPreviewVideoView extends ZmSingleCameraSubscribingView {

    public ZmPreviewVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    @Override
    public IZmRenderUnit createRenderingUnit(int groupIndex, int width, int height) {
        // Each call builds a new unit with the given group index and surface width and height.
        return new ZmPreviewRenderUnit(groupIndex, width, height);
    }
}
