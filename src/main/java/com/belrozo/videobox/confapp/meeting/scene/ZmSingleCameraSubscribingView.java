/*
 * Provides a single-render view that passes camera events to its rendering unit only when that
 * unit is a ZmCameraSubscribingRenderUnit, and ignores them for any other unit or none. The render
 * unit area is a clone of the default, so changes to the unit's area leave the default untouched.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ZmSingleCameraSubscribingView extends ZmSingleRenderView implements ICameraEventListener {

    public ZmSingleCameraSubscribingView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea defaultRenderUnitArea) {
        return defaultRenderUnitArea.clone();
    }

    /**
     * Defers the start until the renderer is ready, so onStartRunning never runs before a
     * rendering unit can exist; the camera id is captured for that later run.
     */
    public void startRunning(@NonNull String uniqueCameraId) {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                onStartRunning(uniqueCameraId);
            }
        });
    }

    public void onStartRunning(@NonNull String uniqueCameraId) {
        if (mRenderingUnit instanceof ZmCameraSubscribingRenderUnit) {
            ((ZmCameraSubscribingRenderUnit) mRenderingUnit).startRunning(uniqueCameraId);
        }
    }

    /**
     * Passes the rotation on unchanged, or drops it when the current unit is not a
     * camera-subscribing unit.
     */
    @Override
    public void onMyVideoRotationChanged(int rotation) {
        if (mRenderingUnit instanceof ZmCameraSubscribingRenderUnit) {
            ((ZmCameraSubscribingRenderUnit) mRenderingUnit).onMyVideoRotationChanged(rotation);
        }
    }
}
