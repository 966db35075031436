/*
 * The current template's canvas holds the models. Each lifecycle call (create, run, stop, update,
 * release) walks those models and acts on each render unit found, skipping null models and units.
 * updateCanvas releases the old units, switches canvas, creates the new units and restarts them
 * only if the view was running. With no canvas, every call does nothing.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

/**
 * The immersive view: the render units of the current template's canvas drawn over one surface.
 */
public class ZmImmersiveVideoView extends ZmMultipleRenderView {
    /**
     * The source of all units; setCustomCanvas replaces it without releasing the old units, while
     * updateCanvas releases them first.
     */
    @Nullable
    private CustomCanvas mCanvas;

    public ZmImmersiveVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomCanvas(@Nullable CustomCanvas canvas) {
        mCanvas = canvas;
    }

    @Nullable
    public CustomCanvas getCustomCanvas() {
        return mCanvas;
    }

    /** Swaps in another template's canvas, moving the running units over to it. */
    public void updateCanvas(@Nullable CustomCanvas canvas) {
        // Captured first so the new units return to the running state the old ones were in.
        boolean running = isRunning();
        // Must run while mCanvas still points to the old canvas, because forEachUnit reaches only
        // the current canvas's units; after the swap the old units could no longer be released.
        releaseRenderUnits();
        mCanvas = canvas;
        createRenderUnits();
        if (running) {
            runRenderUnits();
        }
    }

    @Override
    public void createRenderUnits() {
        if (mCanvas == null) {
            return;
        }
        // Every unit gets the whole view as its area; before layout, getWidth and getHeight are 0,
        // giving an empty area.
        ZmRenderUnitArea area = new ZmRenderUnitArea(0, 0, getWidth(), getHeight());
        CustomDataModel.Iterator it = mCanvas.iterator();
        while (it.hasNext()) {
            CustomDataModel model = it.next();
            ZmBaseRenderUnit unit = model == null ? null : model.getRenderUnit();
            if (unit != null) {
                // Each unit is bound to this view and to this view's group index.
                unit.init(this, area, getGroupIndex());
            }
        }
    }

    @Override
    public void releaseRenderUnits() {
        forEachUnit(unit -> unit.release());
    }

    @Override
    public void runRenderUnits() {
        forEachUnit(unit -> unit.startOrStopExtensions(true));
    }

    @Override
    public void stopRenderUnits(boolean isContinueShowLastFrame) {
        // The flag is inverted: keeping the last frame (true) calls stopRunning(false), and
        // dropping it (false) calls stopRunning(true).
        forEachUnit(unit -> unit.stopRunning(!isContinueShowLastFrame));
    }

    @Override
    public void updateRenderUnits(int renderViewWidth, int renderViewHeight) {
        forEachUnit(unit -> {
            unit.associatedSurfaceSizeChanged(renderViewWidth, renderViewHeight);
            // The surface size goes first, then a full-view area from the same numbers; for
            // example, 1280 by 720 gives the area (0, 0, 1280, 720).
            unit.updateRenderInfo(new ZmRenderUnitArea(0, 0, renderViewWidth, renderViewHeight));
        });
    }

    /**
     * The shared walk behind release, run, stop and update; createRenderUnits repeats the walk
     * inline because it also builds the area.
     */
    private void forEachUnit(@NonNull java.util.function.Consumer<ZmBaseRenderUnit> action) {
        if (mCanvas == null) {
            return;
        }
        CustomDataModel.Iterator it = mCanvas.iterator();
        while (it.hasNext()) {
            CustomDataModel model = it.next();
            ZmBaseRenderUnit unit = model == null ? null : model.getRenderUnit();
            if (unit != null) {
                action.accept(unit);
            }
        }
    }
}
