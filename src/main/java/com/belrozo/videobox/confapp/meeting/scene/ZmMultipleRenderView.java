package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A render view with several render units (e.g. a gallery page). Subclasses make, run, stop,
 * lay out and release their units; this base calls them as the GL surface comes and goes.
 */
public abstract class ZmMultipleRenderView extends ZmAbsRenderView {

    public ZmMultipleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void createRenderUnits();

    public abstract void releaseRenderUnits();

    public abstract void runRenderUnits();

    public abstract void stopRenderUnits(boolean isContinueShowLastFrame);

    public abstract void updateRenderUnits(int renderViewWidth, int renderViewHeight);

    /** Runs the units once the renderer is ready. */
    public void startRunning() {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                runRenderUnits();
            }
        });
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        createRenderUnits();
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        updateRenderUnits(width, height);
    }

    @Override
    public void onStopRunning(boolean clearRender) {
        stopRenderUnits(!clearRender);
    }

    @Override
    public void onRelease() {
        releaseRenderUnits();
    }
}
