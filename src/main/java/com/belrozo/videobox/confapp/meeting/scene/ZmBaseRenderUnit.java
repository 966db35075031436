/*
 * A render unit ties one area of a render view to an engine renderer handle (mRenderInfo), which
 * the session delegate creates in init and frees in release. While that handle is 0, every other
 * delegate call is skipped and the method returns false, 0 or nothing, so init must come before
 * drawing and release comes last. Extensions attached with addExtension are kept sorted and hear
 * the unit's size, position, start, stop, update and status events. This class only clears
 * mRunning, in stopRunning, and never sets it.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.StatusChange;

/**
 * A render unit: one area of a render view that the engine draws a video into. The session
 * delegate creates and drives the engine renderer (mRenderInfo); extensions draw overlays and hear
 * the unit's events.
 */
public abstract class ZmBaseRenderUnit implements IZmRenderUnit {
    private final boolean mIsKeyUnit;
    private final int mGroupIndex;
    /**
     * Width and height start as the constructor values and are replaced by the scaled init and by
     * associatedSurfaceSizeChanged.
     */
    private int mViewWidth;
    private int mViewHeight;
    private final int mUnitIndex;
    @NonNull
    private final ZmAbsSessionDelegate mSessionDelegate;
    @NonNull
    protected ZmRenderUnitArea renderUnitArea = new ZmRenderUnitArea();
    @NonNull
    private final List<IZmRenderUnitExtension> mExtensions = new ArrayList<>();
    @Nullable
    private ZmAbsRenderView mAttachedView;
    @NonNull
    private String mId = "";
    /**
     * Wall-clock time of the last init call; it stays 0 before any init.
     */
    private long mInitTime;
    public boolean mRunning;
    /**
     * Engine renderer handle from initRender. It is 0 when there is no renderer: before init,
     * after a failed init, or after release.
     */
    public long mRenderInfo;
    /**
     * Starts at 1 and changes only when typeTransform succeeds.
     */
    protected int mConfInstType = 1;

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, @NonNull ZmAbsSessionDelegate sessionDelegate) {
        this(isKeyUnit, groupIndex, viewWidth, viewHeight, 0, sessionDelegate);
    }

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, int unitIndex, @NonNull ZmAbsSessionDelegate sessionDelegate) {
        mIsKeyUnit = isKeyUnit;
        mGroupIndex = groupIndex;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mUnitIndex = unitIndex;
        mSessionDelegate = sessionDelegate;
    }

    @NonNull
    public ZmAbsSessionDelegate getSessionDelegate() {
        return mSessionDelegate;
    }

    /**
     * The view, area and init time are set before initRender receives this unit, so they are in
     * place during that call. Success means a non-zero handle; a failed init leaves the handle at
     * 0.
     */
    @Override
    public boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea area, int viewGroupIndex) {
        mAttachedView = view;
        renderUnitArea = area;
        mInitTime = System.currentTimeMillis();
        mRenderInfo = mSessionDelegate.initRender(this);
        return mRenderInfo != 0;
    }

    /**
     * Records the scaled size, then runs the plain init on a copy of area moved by the offsets
     * with its size unchanged, using this unit's own group index. For example, area (0,0,200,100)
     * with offsets 10 and 20 becomes (10,20,200,100).
     */
    @Override
    public boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea area, int scaleWidth, int scaleHeight, int offsetWidth, int offsetHeight) {
        mViewWidth = scaleWidth;
        mViewHeight = scaleHeight;
        return init(view, area.clone(offsetWidth, offsetHeight, 0, 0), mGroupIndex);
    }

    @Override
    public int getGroupIndex() {
        return mGroupIndex;
    }

    @Override
    public void updateRenderInfo(@NonNull ZmRenderUnitArea area) {
        // The old size is read before the area is replaced, so extensions get both the old and the
        // new size.
        int oldWidth = renderUnitArea.getWidth();
        int oldHeight = renderUnitArea.getHeight();
        renderUnitArea = area;
        if (mRenderInfo != 0) {
            mSessionDelegate.updateRenderInfo(this);
        }
        // Extensions are told even when there is no renderer. Each gets the size first, then the
        // edges as left, top, right, bottom: area (10,20,100,50) reports 10, 20, 110, 70.
        for (IZmRenderUnitExtension extension : mExtensions) {
            extension.onHostUnitSizeChanged(area.getWidth(), area.getHeight(), oldWidth, oldHeight);
            extension.onHostUnitPositionChanged(area.getLeft(), area.getTop(), area.getLeft() + area.getWidth(), area.getTop() + area.getHeight());
        }
    }

    @Override
    public long getInitTime() {
        return mInitTime;
    }

    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        // The size is stored even without a renderer, so getViewWidth and getViewHeight report it
        // at once.
        mViewWidth = width;
        mViewHeight = height;
        if (mRenderInfo != 0) {
            mSessionDelegate.associatedSurfaceSizeChanged(this, width, height);
        }
    }

    @Override
    public boolean stopRunning(boolean removeRenderUnitFromFieldView) {
        // When already idle this does nothing and returns false; otherwise it clears the flag and
        // stops the extensions, leaving the renderer in place.
        if (!mRunning) {
            return false;
        }
        mRunning = false;
        startOrStopExtensions(false);
        return true;
    }

    @Override
    public void setCancelCover(boolean clearOnFirstFrame) {
    }

    @Override
    public void setBackgroundColor(int color) {
        // Before init or after release the colour is dropped, not kept for later.
        if (mRenderInfo != 0) {
            mSessionDelegate.setRenderBGColor(this, color);
        }
    }

    @Override
    public boolean setAspectMode(int aspectMode) {
        return mRenderInfo != 0 && mSessionDelegate.setAspectMode(this, aspectMode);
    }

    @Override
    public long addRenderImage(@Nullable Bitmap bmp, @Nullable Rect drawFrame, int anchorPos) {
        // Returns 0 when there is no renderer or either argument is null; otherwise the result is
        // whatever the delegate returns.
        if (mRenderInfo == 0 || bmp == null || drawFrame == null) {
            return 0;
        }
        return mSessionDelegate.addRenderImage(this, bmp, drawFrame, anchorPos);
    }

    @Override
    public boolean removeRenderImage(int numOfImage) {
        return mRenderInfo != 0 && mSessionDelegate.removeRenderImage(this, numOfImage);
    }

    @Override
    public long updateRenderImage(int numOfImage, @Nullable Rect drawFrame) {
        // Same rule as addRenderImage: with no renderer or no frame the result is 0.
        if (mRenderInfo == 0 || drawFrame == null) {
            return 0;
        }
        return mSessionDelegate.updateRenderImage(this, numOfImage, drawFrame);
    }

    @Nullable
    @Override
    public FrameLayout getCover() {
        return null;
    }

    @Override
    public long getRenderInfo() {
        return mRenderInfo;
    }

    @Override
    public boolean isInIdle() {
        return !mRunning;
    }

    @Override
    public boolean isInRunning() {
        return mRunning;
    }

    @Override
    public boolean release() {
        // Stops first, so extensions are stopped before the renderer goes. releaseRender is called
        // only for a non-zero handle, so a second release reports true. The handle and view are
        // cleared whatever the delegate answered, so all later delegate calls are skipped.
        stopRunning(true);
        boolean released = mRenderInfo == 0 || mSessionDelegate.releaseRender(this);
        mRenderInfo = 0;
        mAttachedView = null;
        return released;
    }

    @Override
    public int getConfInstType() {
        return mConfInstType;
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderOperation> list) {
        // Each extension gets the same list, in sorted order.
        for (IZmRenderUnitExtension extension : mExtensions) {
            extension.doRenderOperations(list);
        }
    }

    @NonNull
    @Override
    public String getAccessibilityDescription() {
        // Joins each extension's text in sorted order; with no extensions the result is an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (IZmRenderUnitExtension extension : mExtensions) {
            extension.appendAccText(builder);
        }
        return builder.toString();
    }

    @Override
    public void setId(@NonNull String id) {
        mId = id;
    }

    @NonNull
    @Override
    public String getId() {
        return mId;
    }

    @Override
    public boolean addExtension(@NonNull IZmRenderUnitExtension extension) {
        // A duplicate, judged by equals, is refused with false. The host is set before the
        // extension is added, and the list is re-sorted on every add; the sort is stable, so
        // extensions that compare equal keep the order they were added in.
        if (mExtensions.contains(extension)) {
            return false;
        }
        extension.setHostUnit(this);
        mExtensions.add(extension);
        Collections.sort(mExtensions, new IZmRenderUnitExtension.Comparator());
        return true;
    }

    @Nullable
    @Override
    public ZmAbsRenderView getAttachedView() {
        return mAttachedView;
    }

    @Override
    public void startOrStopExtensions(boolean start) {
        // stopRunning calls this with false; each extension then gets checkStopExtension, and with
        // true each gets checkStartExtension instead.
        for (IZmRenderUnitExtension extension : mExtensions) {
            if (start) {
                extension.checkStartExtension();
            } else {
                extension.checkStopExtension();
            }
        }
    }

    @NonNull
    @Override
    public ZmRenderUnitArea getRenderUnitArea() {
        return renderUnitArea;
    }

    @Override
    public boolean typeTransform(int type) {
        // The type changes only when a renderer exists and the delegate accepts it; a refusal
        // leaves mConfInstType as it was.
        if (mRenderInfo == 0 || !mSessionDelegate.typeTransform(this, type)) {
            return false;
        }
        mConfInstType = type;
        return true;
    }

    @Override
    public int getUnitIndex() {
        return mUnitIndex;
    }

    @Override
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mViewHeight;
    }

    @Override
    public boolean isKeyUnit() {
        return mIsKeyUnit;
    }

    @Override
    public void updateUnit() {
        for (IZmRenderUnitExtension extension : mExtensions) {
            extension.checkUpdateExtension();
        }
    }

    /**
     * Rotation changes are ignored by this base class and are not passed to extensions.
     */
    public void onMyVideoRotationChanged(int rotation) {
    }

    // The unit's events are passed on to its extensions, which draw what they concern.
    @Override
    public void onNameChanged(@NonNull CmdMessage cmd) {
        for (IZmRenderUnitExtension e : mExtensions) e.onNameChanged(cmd);
    }

    @Override
    public void onNameTagChanged(@NonNull CmdMessage cmd) {
        for (IZmRenderUnitExtension e : mExtensions) e.onNameTagChanged(cmd);
    }

    @Override
    public void onAvatarPermissionChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onAvatarPermissionChanged();
    }

    @Override
    public void onAttentionWhitelistChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onAttentionWhitelistChanged();
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onVideoFocusModeWhitelistChanged();
    }

    @Override
    public void onSpotlightStatusChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onSpotlightStatusChanged();
    }

    @Override
    public void onWatermarkStatusChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onWatermarkStatusChanged();
    }

    @Override
    public void onVideoStatusChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onVideoStatusChanged();
    }

    @Override
    public void onAudioStatusChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onAudioStatusChanged();
    }

    @Override
    public void onNetworkStatusChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onNetworkStatusChanged();
    }

    @Override
    public void onNetworkRestrictionModeChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onNetworkRestrictionModeChanged();
    }

    @Override
    public void onSkintoneChanged(@NonNull CmdMessage cmd) {
        for (IZmRenderUnitExtension e : mExtensions) e.onSkintoneChanged(cmd);
    }

    /**
     * The StatusChange overloads are forwarded as separate calls; the no-argument versions above
     * do not call them.
     */
    @Override
    public void onVideoStatusChanged(@NonNull StatusChange change) {
        for (IZmRenderUnitExtension e : mExtensions) e.onVideoStatusChanged(change);
    }

    @Override
    public void onAudioStatusChanged(@NonNull StatusChange change) {
        for (IZmRenderUnitExtension e : mExtensions) e.onAudioStatusChanged(change);
    }

    @Override
    public void onPictureReady(@NonNull StatusChange change) {
        for (IZmRenderUnitExtension e : mExtensions) e.onPictureReady(change);
    }

    @Override
    public void onPictureReady() {
        for (IZmRenderUnitExtension e : mExtensions) e.onPictureReady();
    }

    @Override
    public void onNetworkStatusChanged(@NonNull StatusChange change) {
        for (IZmRenderUnitExtension e : mExtensions) e.onNetworkStatusChanged(change);
    }

    @Override
    public void onActiveVideoChanged() {
        for (IZmRenderUnitExtension e : mExtensions) e.onActiveVideoChanged();
    }

    @Override
    public void onBeforeSwitchCamera() {
        // The call is only forwarded; the unit keeps no camera state between the before and after
        // calls.
        for (IZmRenderUnitExtension e : mExtensions) e.onBeforeSwitchCamera();
    }

    @Override
    public void onAfterSwitchCamera() {
        for (IZmRenderUnitExtension e : mExtensions) e.onAfterSwitchCamera();
    }
}
