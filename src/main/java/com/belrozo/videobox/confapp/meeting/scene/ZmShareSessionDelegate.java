/*
 * Connects render units to the share session manager of the conference instance each unit belongs
 * to, found through ConfInstMgr from the unit's conference instance type. Most methods repeat that
 * lookup and return a neutral value (0, false or nothing) when the instance has no share manager.
 * Otherwise they hand the unit's native render info handle to the manager. initRender creates and
 * prepares that handle, the other calls act on it, releaseRender tears it down, and typeTransform
 * moves it from one instance's manager to another's without creating a new one.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.drawing.PathUtils;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;

public class ZmShareSessionDelegate extends ZmAbsSessionDelegate{

    /**
     * Removes any picture already held under the same alpha argument before adding the new one, so
     * repeated calls replace the picture rather than stack copies. The bitmap is recycled once it
     * has been passed to the manager, so the caller must not draw or reuse it afterwards. When no
     * manager exists, 0 is returned and the bitmap is left unrecycled.
     */
    @Override
    public long addRenderImage(@NonNull ZmBaseRenderUnit unit,
            @NonNull Bitmap bitmap,
            @NonNull Rect destRect,
            int alpha) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return 0L;
        }
        shareSessionMgr.removePic(unit.getRenderInfo(), alpha, 2);
        long picId = shareSessionMgr.addPic(unit.getRenderInfo(), alpha, bitmap, 255, 0, destRect.left, destRect.top, destRect.right, destRect.bottom, 2);
        bitmap.recycle();
        return picId;
    }

    /**
     * Forwards the new GL surface width and height to the unit's renderer, and does nothing when
     * the instance has no share manager.
     */
    @Override
    public void associatedSurfaceSizeChanged(@NonNull ZmBaseRenderUnit unit, int width, int height) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.glViewSizeChanged(unit.getRenderInfo(), width, height);
    }

    /**
     * Returns the native result of raising this renderer above the others, or false when no share
     * manager is found.
     */
    @Override
    public boolean bringToTop(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.nativeBringToTop(unit.getRenderInfo());
    }

    /**
     * Builds the native renderer info from the unit's key flag, group index, view size, area and
     * unit index; a zero handle means creation failed. If preparation fails, the new info is
     * destroyed and 0 returned, so callers receive either 0 or a handle that is both created and
     * prepared. On success the background color is set to 0 before returning.
     */
    @Override
    public long initRender(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender shareSessionMgr is null");
            return 0L;
        }
        long renderInfo = shareSessionMgr.nativeCreateRendererInfo(unit.isKeyUnit(), unit.getGroupIndex(), unit.getViewWidth(), unit.getViewHeight(),
                unit.getRenderUnitArea(), unit.getUnitIndex());
        if (renderInfo != 0L) {
            boolean result = shareSessionMgr.nativePrepareRenderer(renderInfo);
            if (result) {
                shareSessionMgr.setRendererBackgroudColor(renderInfo, 0);
            } else {
                shareSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0;
            }
        }
        return renderInfo;
    }

    /**
     * Places this unit's renderer beneath the one identified by the ceiling unit's unit index,
     * returning the native result or false without a manager.
     */
    @Override
    public boolean insertUnder(@NonNull ZmBaseRenderUnit unit, @NonNull ZmBaseRenderUnit ceilUnit) {
        int confInstType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }

        return shareSessionMgr.nativeInsertUnder(unit.getRenderInfo(), ceilUnit.getUnitIndex());
    }

    /**
     * Clears the renderer and destroys it, and only then destroys the renderer info, because the
     * first two calls still take that handle. The native results are ignored, so true only means a
     * share manager was found.
     */
    @Override
    public boolean releaseRender(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "release shareSessionMgr is null");
            return false;
        }
        shareSessionMgr.clearRenderer(unit.getRenderInfo());
        shareSessionMgr.nativeDestroyRenderer(unit.getRenderInfo());
        shareSessionMgr.nativeDestroyRendererInfo(unit.getRenderInfo());
        return true;
    }

    /**
     * Returns the manager's removal result for the picture under this alpha argument, or false
     * when no share manager exists.
     */
    @Override
    public boolean removeRenderImage(@NonNull ZmBaseRenderUnit unit, int alpha) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.removePic(unit.getRenderInfo(), alpha, 2);
    }

    /**
     * Applies the color to the unit's renderer, and is silently skipped when the instance has no
     * share manager.
     */
    @Override
    public void setRenderBGColor(@NonNull ZmBaseRenderUnit unit, int color) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(unit.getRenderInfo(), color);
    }

    /**
     * Keeps the same render info handle while moving it across instances. The old manager stops
     * viewing share content, then clears and destroys its renderer, and the new manager prepares a
     * renderer on that handle. The result comes from the last step that ran: the prepare result
     * when a new manager exists, the destroy result when only the old one exists, and false when
     * neither exists. Both managers come from PathUtils rather than ConfInstMgr.
     */
    @Override
    public boolean typeTransform(@NonNull ZmBaseRenderUnit unit, int newInstType) {
        boolean result = false;
        int oldInstType = unit.getConfInstType();
        long renderInfo = unit.getRenderInfo();

        ShareSessionMgr oldShareMgr = PathUtils.getShareSession(oldInstType);
        ShareSessionMgr newShareMgr = PathUtils.getShareSession(newInstType);

        if (oldShareMgr != null) {
            boolean res = oldShareMgr.stopViewShareContent(renderInfo, false);
            ZMLog.d(getClass().getName(), "typeTransform() oldShareMgr.stopViewShareContent = [" + res + "]");
            oldShareMgr.clearRenderer(renderInfo);
            result = oldShareMgr.nativeDestroyRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() oldShareMgr.nativeDestroyRenderer = [" + result + "]");
        }

        if (newShareMgr != null) {
            result = newShareMgr.nativePrepareRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() newShareMgr.nativePrepareRenderer = [" + result + "]");
        }

        // The unit above this one comes from the render unit controller; with no such unit, or no
        // new manager, no reordering is attempted.
        ZmBaseRenderUnit ceilUnit = ZmRenderUnitController.getInstance().getCeilUnit(unit);

        if (ceilUnit != null && newShareMgr != null) {
            // The reorder goes through the new instance's manager, which now owns the prepared
            // renderer.
            newShareMgr.nativeInsertUnder(renderInfo, ceilUnit.getUnitIndex());
        }

        return result;
    }

    /**
     * Moves the picture under this alpha argument to the rectangle's edges without passing a new
     * bitmap, returning movePic2's value or 0 without a manager.
     */
    @Override
    public long updateRenderImage(@NonNull ZmBaseRenderUnit unit, int alpha, @NonNull Rect destRect) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return 0L;
        }
        return shareSessionMgr.movePic2(unit.getRenderInfo(), alpha, destRect.left, destRect.top, destRect.right, destRect.bottom);
    }

    /**
     * Pushes the view size and area to the native renderer, then reports a destination area from
     * the origin to one past the area's width and height. For a 640 by 360 area that gives (0, 0,
     * 641, 361).
     */
    @Override
    public void updateRenderInfo(@NonNull ZmBaseRenderUnit unit) {
        int instType = unit.getConfInstType();
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(instType).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.nativeUpdateRendererInfo(unit.getRenderInfo(), unit.getViewWidth(), unit.getViewHeight(), unit.getRenderUnitArea());
        shareSessionMgr.destAreaChanged(unit.getRenderInfo(), 0, 0, unit.getRenderUnitArea().getWidth() + 1, unit.getRenderUnitArea().getHeight() + 1);
    }

    /**
     * Ignores the requested mode and reports success without any manager lookup, so aspect mode
     * requests have no effect on share renderers through this delegate.
     */
    @Override
    public boolean setAspectMode(@NonNull ZmBaseRenderUnit unit, int aspectMode) {
        return true;
    }

    /**
     * Removes animations exactly as images are removed, under the same alpha argument, with the
     * same false result when no share manager exists.
     */
    @Override
    public boolean removeRenderAnimation(@NonNull ZmBaseRenderUnit unit, int alpha) {
        return removeRenderImage(unit, alpha);
    }
}
