/*
 * Connects render units to the video session manager of the unit's conference instance, following
 * the same pattern as the share delegate. Each lookup goes through ConfInstMgr by instance type,
 * returns 0, false or nothing when the video manager is missing, and otherwise acts on the unit's
 * render info handle. This version differs in four ways: initRender sets no background color,
 * setAspectMode reaches the manager, updateRenderInfo reports no destination area, and
 * typeTransform stops showing video rather than stopping share viewing.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import app.builder.SessionHelper;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;

public class ZmVideoSessionDelegate extends ZmAbsSessionDelegate {

    /**
     * Replaces any picture held under this alpha argument: the old one is removed first, then the
     * new bitmap is added at the rectangle's edges. The bitmap is recycled after the add, so the
     * caller loses it, except on the 0 return when no video manager exists.
     */
    @Override
    public long addRenderImage(@NonNull ZmBaseRenderUnit unit, @NonNull Bitmap bitmap, @NonNull Rect rect, int alpha) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return 0L;
        }
        videoSessionMgr.removePic(unit.getRenderInfo(), alpha, 2);
        long picId = videoSessionMgr.addPic(unit.getRenderInfo(), alpha, bitmap, 255, 0, rect.left, rect.top, rect.right, rect.bottom, 2);
        bitmap.recycle();
        return picId;
    }

    @Override
    public void associatedSurfaceSizeChanged(@NonNull ZmBaseRenderUnit unit, int width, int height) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.glViewSizeChanged(unit.getRenderInfo(), width, height);
    }

    @Override
    public boolean bringToTop(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.nativeBringToTop(unit.getRenderInfo());
    }

    /**
     * Creates renderer info from the unit's key flag, group, view size, area and index. A failed
     * prepare destroys that info and yields 0, so a nonzero return is always a prepared handle;
     * unlike the share version, no background color is set here.
     */
    @Override
    public long initRender(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender videoSessionMgr is null");
            return 0L;
        }

        long renderInfo = videoSessionMgr.nativeCreateRendererInfo(unit.isKeyUnit(), unit.getGroupIndex(), unit.getViewWidth(), unit.getViewHeight(),
                unit.getRenderUnitArea(), unit.getUnitIndex());

        if (renderInfo != 0L) {
            boolean result = videoSessionMgr.nativePrepareRenderer(renderInfo);
            if (!result) {
                videoSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0;
            }
        }
        return renderInfo;
    }

    @Override
    public boolean insertUnder(@NonNull ZmBaseRenderUnit unit, @NonNull ZmBaseRenderUnit ceilUnit) {
        int confInstType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(confInstType).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }

        return videoSessionMgr.nativeInsertUnder(unit.getRenderInfo(), ceilUnit.getUnitIndex());
    }

    /**
     * Tears down in the order clear, destroy renderer, destroy info, keeping the info alive until
     * the renderer no longer needs it. The native outcomes are discarded, so true only reports
     * that a video manager existed.
     */
    @Override
    public boolean releaseRender(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "release videoSessionMgr is null");
            return false;
        }
        videoSessionMgr.clearRenderer(unit.getRenderInfo());
        videoSessionMgr.nativeDestroyRenderer(unit.getRenderInfo());
        videoSessionMgr.nativeDestroyRendererInfo(unit.getRenderInfo());
        return true;
    }

    @Override
    public boolean removeRenderImage(@NonNull ZmBaseRenderUnit unit, int alpha) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.removePic(unit.getRenderInfo(), alpha, 2);
    }

    /**
     * Forwards the mode to the manager and returns its result; the error log reuses the initRender
     * wording.
     */
    @Override
    public boolean setAspectMode(@NonNull ZmBaseRenderUnit unit, int aspectMode) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender videoSessionMgr is null");
            return false;
        }
        return videoSessionMgr.setAspectMode(unit.getRenderInfo(), aspectMode);
    }

    @Override
    public void setRenderBGColor(@NonNull ZmBaseRenderUnit unit, int color) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.setRendererBackgroudColor(unit.getRenderInfo(), color);
    }

    /**
     * Moves the existing render info to the new instance without recreating it. The old manager
     * stops showing video, then clears and destroys its renderer, and the new manager prepares a
     * fresh renderer on the same handle. The returned flag comes from the last step run: prepare
     * when a new manager exists, the destroy result when only the old one exists, and false when
     * neither is found.
     */
    @Override
    public boolean typeTransform(@NonNull ZmBaseRenderUnit unit, int newInstType) {
        boolean result = false;
        int oldInstType = unit.getConfInstType();
        long renderInfo = unit.getRenderInfo();

        VideoSessionMgr oldVideoMgr = SessionHelper.getVideoSession(oldInstType);
        VideoSessionMgr newVideoMgr = SessionHelper.getVideoSession(newInstType);

        if (oldVideoMgr != null) {
            boolean res = oldVideoMgr.stopShowVideo(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() oldVideoMgr.stopShowVideo = [" + res + "]");
            oldVideoMgr.clearRenderer(renderInfo);
            result = oldVideoMgr.nativeDestroyRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() oldVideoMgr.nativeDestroyRenderer = [" + result + "]");
        }

        if (newVideoMgr != null) {
            result = newVideoMgr.nativePrepareRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() newVideoMgr.nativePrepareRenderer = [" + result + "]");
        }

        // Restores stacking under the unit above, through the new instance's manager, which now
        // owns the prepared renderer.
        ZmBaseRenderUnit ceilUnit = ZmRenderUnitController.getInstance().getCeilUnit(unit);

        if (ceilUnit != null && newVideoMgr != null) {
            newVideoMgr.nativeInsertUnder(renderInfo, ceilUnit.getUnitIndex());
        }
        return result;
    }

    /**
     * Repositions the picture under this alpha argument to the new rectangle edges, returning
     * movePic2's value, or 0 when no video manager exists.
     */
    @Override
    public long updateRenderImage(@NonNull ZmBaseRenderUnit unit, int alpha, @NonNull Rect destRect) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return 0L;
        }
        return videoSessionMgr.movePic2(unit.getRenderInfo(), alpha, destRect.left, destRect.top, destRect.right, destRect.bottom);
    }

    /**
     * Sends the current view size and area to the native renderer; unlike the share delegate, no
     * destination area update follows.
     */
    @Override
    public void updateRenderInfo(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.nativeUpdateRendererInfo(unit.getRenderInfo(), unit.getViewWidth(), unit.getViewHeight(), unit.getRenderUnitArea());
    }

    /**
     * Handles animation removal the same way as image removal, with false when no video manager
     * exists.
     */
    @Override
    public boolean removeRenderAnimation(@NonNull ZmBaseRenderUnit unit, int alpha) {
        return removeRenderImage(unit, alpha);
    }
}
