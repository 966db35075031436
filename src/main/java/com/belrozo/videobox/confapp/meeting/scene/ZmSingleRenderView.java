package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A render view showing one render unit over its whole GL surface. The unit is made by
 * createRenderingUnit once the surface is there, and released with the view.
 */
public class ZmSingleRenderView extends ZmAbsRenderView {
    @Nullable
    public IZmRenderUnit mRenderingUnit;

    public ZmSingleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The unit this view shows; views that show nothing by themselves return null. */
    @Nullable
    public IZmRenderUnit createRenderingUnit(int groupIndex, int width, int height) {
        return null;
    }

    /** The unit's area inside the surface; by default the whole surface. */
    @NonNull
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea defaultRenderUnitArea) {
        return defaultRenderUnitArea;
    }

    @Nullable
    public IZmRenderUnit getRenderingUnit() {
        return mRenderingUnit;
    }

    public long getRenderInfo() {
        return mRenderingUnit == null ? 0 : mRenderingUnit.getRenderInfo();
    }

    public void onMyVideoRotationChanged(int rotation) {
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        if (mRenderingUnit != null) {
            return;
        }
        mRenderingUnit = createRenderingUnit(getGroupIndex(), width, height);
        if (mRenderingUnit != null) {
            mRenderingUnit.init(this, createRenderUnitArea(new ZmRenderUnitArea(0, 0, width, height)), getGroupIndex());
        }
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        if (mRenderingUnit != null) {
            mRenderingUnit.associatedSurfaceSizeChanged(width, height);
            mRenderingUnit.updateRenderInfo(createRenderUnitArea(new ZmRenderUnitArea(0, 0, width, height)));
        }
    }

    @Override
    public void onStopRunning(boolean clearRender) {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning(clearRender);
        }
    }

    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            mRenderingUnit = null;
        }
    }
}
