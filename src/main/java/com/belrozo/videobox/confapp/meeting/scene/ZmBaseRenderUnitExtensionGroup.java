/*
 * Composite extension. It holds child extensions in a comparator-ordered set and fans every
 * interface callback out to each child in that order. It covers start/stop/update checks, render
 * operations, accessibility text and status, name, camera and host-geometry events. setHostUnit
 * records the host and pushes it to the current children. onChildSizeChange is the size-change
 * sink that child extensions call. Here it only logs, and subclasses override it to relayout.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.TreeSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.StatusChange;

public abstract class ZmBaseRenderUnitExtensionGroup implements IZmRenderUnitExtension {
    private static final String TAG = "ZmBaseRenderUnitExtensionGroup";
    /**
     * Ordered by IZmRenderUnitExtension.Comparator, so every fan-out below visits children in that
     * order. TreeSet keeps only one of any two children that the comparator ranks as equal.
     */
    @NonNull
    private TreeSet<IZmRenderUnitExtension> mChildrenSet = new TreeSet<>(new IZmRenderUnitExtension.Comparator());
    @Nullable
    public IZmRenderUnit mHostUnit;

    @Override
    public void appendAccText(@NonNull StringBuilder builder) {
        // Each child appends to the same builder in set order, so the combined text follows child
        // ordering.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.appendAccText(builder);
        }
    }

    @Override
    public void checkStartExtension() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.checkStartExtension();
        }
    }

    @Override
    public void checkStopExtension() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.checkStopExtension();
        }
    }

    @Override
    public void checkUpdateExtension() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.checkUpdateExtension();
        }
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderOperation> operations) {
        // The same operations list goes to every child in turn, so later children see any entries
        // that earlier ones added.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.doRenderOperations(operations);
        }
    }

    @Override
    public void onActiveVideoChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onActiveVideoChanged();
        }
    }

    @Override
    public void onAudioStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAudioStatusChanged();
        }
    }

    @Override
    public void onAudioStatusChanged(@NonNull StatusChange statusChange) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAudioStatusChanged(statusChange);
        }
    }

    @Override
    public void onBeforeSwitchCamera() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onBeforeSwitchCamera();
        }
    }

    @Override
    public void onAfterSwitchCamera() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAfterSwitchCamera();
        }
    }

    @Override
    public void onAttentionWhitelistChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAttentionWhitelistChanged();
        }
    }

    @Override
    public void onAvatarPermissionChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAvatarPermissionChanged();
        }
    }

    /**
     * Receives reports from ZmBaseRenderUnitExtension.onMySizeChanged when that child's parent is
     * this group. This base version only logs.
     */
    public void onChildSizeChange(@NonNull IZmRenderUnitExtension child,
                                   int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, "onChildSizeChange() called with: child = [" + child + "], oldWidth = [" + oldWidth + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
    }

    /**
     * Forwards the host's old and new position unchanged to each child, in set order.
     */
    @Override
    public void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onHostUnitPositionChanged(oldLeft, oldTop, newLeft, newTop);
        }
    }

    /**
     * Forwards the host's old and new size unchanged. Children react on their own, and the group
     * does no layout here.
     */
    @Override
    public void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onHostUnitSizeChanged(oldWidth, oldHeight, newWidth, newHeight);
        }
    }

    @Override
    public void onNameChanged(@NonNull CmdMessage message) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNameChanged(message);
        }
    }

    @Override
    public void onSkintoneChanged(@NonNull CmdMessage message) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onSkintoneChanged(message);
        }
    }

    @Override
    public void onNameTagChanged(@NonNull CmdMessage message) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNameTagChanged(message);
        }
    }

    @Override
    public void onNetworkStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNetworkStatusChanged();
        }
    }

    @Override
    public void onNetworkStatusChanged(@NonNull StatusChange statusChange) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNetworkStatusChanged(statusChange);
        }
    }

    @Override
    public void onNetworkRestrictionModeChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNetworkRestrictionModeChanged();
        }
    }

    @Override
    public void onPictureReady(@NonNull StatusChange statusChange) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onPictureReady(statusChange);
        }
    }

    @Override
    public void onPictureReady() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onPictureReady();
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onSpotlightStatusChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onVideoFocusModeWhitelistChanged();
        }
    }

    @Override
    public void onVideoStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onVideoStatusChanged();
        }
    }

    @Override
    public void onVideoStatusChanged(@NonNull StatusChange statusChange) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onVideoStatusChanged(statusChange);
        }
    }

    /**
     * The host reaches only the children present now. Children added later by addChild don't get
     * it unless setHostUnit is called again.
     */
    @Override
    public void setHostUnit(@NonNull IZmRenderUnit hostUnit) {
        mHostUnit = hostUnit;
        // Passes the stored field on, so the group and its children share one host reference.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.setHostUnit(mHostUnit);
        }
    }

    /**
     * Does not set the child's parent or host. The caller must do that, or the child's size
     * reports won't reach this group. If the comparator ranks the new child equal to an existing
     * one, add drops it.
     */
    public void addChild(@NonNull IZmRenderUnitExtension child) {
        mChildrenSet.add(child);
    }
}
