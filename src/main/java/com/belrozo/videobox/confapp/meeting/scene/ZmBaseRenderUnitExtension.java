/*
 * Base for one render-unit extension, such as a panel drawn over a host unit. It tracks the
 * panel's measured size with a layout listener and reports each change to its parent group through
 * onMySizeChanged. It keeps the host unit, the owning group and a fixed layer index. Most
 * interface hooks are logging or empty defaults that subclasses override. The caller has to pair
 * observeExtensionSize with stopObserveExtensionSize on the same panel.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.RenderOperation;

public abstract class ZmBaseRenderUnitExtension implements IZmRenderUnitExtension {
    private static final String TAG = "ZmBaseRenderUnitExtension";
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Set through setParent, and null until then. While it is null, size changes are not
     * forwarded.
     */
    @Nullable
    public ZmBaseRenderUnitExtensionGroup mParent;

    @Nullable
    public IZmRenderUnit mHostUnit;
    /**
     * Fixed at construction and returned by getLayerIndex.
     */
    private int mLayerIndex;

    /**
     * Last size read from the observed panel. Both values are 0 until the first layout, and again
     * after clearExtensionSize.
     */
    private int mExtensionWidth;
    private int mExtensionHeight;

    public ZmBaseRenderUnitExtension(int layerIndex) {
        mLayerIndex = layerIndex;
    }

    public boolean allowShowExtension() {
        ZMLog.d(TAG, "allowShowExtension() called");
        // Returns false while the conference UI manager reports its resources as held.
        return !ConfUIStatusMgr.getInstance().isConfResourceHeld();
    }

    public void clearExtensionSize() {
        int oldWidth = mExtensionWidth;
        int oldHeight = mExtensionHeight;
        mExtensionWidth = 0;
        mExtensionHeight = 0;
        // Notifies only if the size was non-zero, so clearing twice reports once. From 120x40, it
        // reports (120, 40, 0, 0).
        if (oldWidth != 0 || oldHeight != 0) {
            onMySizeChanged(oldWidth, oldHeight, 0, 0);
        }
    }

    @Nullable
    public FrameLayout getUnitCover() {
        if (mHostUnit == null) {
            return null;
        }
        // Returns null when no host unit has been set.
        return mHostUnit.getCover();
    }

    @Override
    public int getExtensionHeight() {
        return mExtensionHeight;
    }

    @Override
    public int getExtensionWidth() {
        return mExtensionWidth;
    }

    @Override
    public int getLayerIndex() {
        return mLayerIndex;
    }

    public void observeExtensionSize(@NonNull View panel) {
        // A single listener is kept. A second call, even with another panel, adds nothing until
        // stopObserveExtensionSize clears it.
        if (mLayoutListener == null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int oldWidth = mExtensionWidth;
                    int oldHeight = mExtensionHeight;
                    mExtensionWidth = panel.getWidth();
                    mExtensionHeight = panel.getHeight();
                    // Layout passes that don't change the size send no event to the parent.
                    if (oldWidth != mExtensionWidth || oldHeight != mExtensionHeight) {
                        onMySizeChanged(oldWidth, oldHeight, mExtensionWidth, mExtensionHeight);
                    }
                }
            };
            panel.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    @Override
    public void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop) {
        ZMLog.d(TAG, "onHostUnitPositionChanged() called with: oldLeft = [" + oldLeft + "], oldTop = [" + oldTop + "], newLeft = [" + newLeft + "], newTop = [" + newTop + "]");
    }

    @Override
    public void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkUpdateExtensionSize() called with: oldWidth = [" + oldWidth
                + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
    }

    public void onMySizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, "onMySizeChanged() called with: oldWidth = [" + oldWidth + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
        if (mParent != null) {
            mParent.onChildSizeChange(this, oldWidth, oldHeight, newWidth, newHeight);
        }
    }

    public void setParent(@NonNull ZmBaseRenderUnitExtensionGroup parent) {
        mParent = parent;
    }

    public void stopObserveExtensionSize(@NonNull View panel) {
        if (mLayoutListener != null) {
            // Removes the listener from this panel's observer, so it has to be the panel passed to
            // observeExtensionSize.
            panel.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{mLayerIndex=" + mLayerIndex + "}";
    }

    @Override
    public void appendAccText(@NonNull StringBuilder builder) {
    }

    @Override
    public void checkStartExtension() {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkStartExtension() called");
    }

    @Override
    public void checkStopExtension() {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkStopExtension() called");
    }

    @Override
    public void checkUpdateExtension() {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkUpdateExtension() called");
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderOperation> operations) {

    }

    @Override
    public void setHostUnit(@NonNull IZmRenderUnit hostUnit) {
        mHostUnit = hostUnit;
    }


}
