/*
 * Holds the current conference's screen-share state in one eagerly created instance: active,
 * locked and suspended flags, a share mode, int parameters keyed by int, the main share render
 * handle and a presenting-panel flag. The constructor registers the instance with
 * ConfStatusManager, so releaseConfResource resets the active, locked and suspended flags and the
 * mode. The parameters, render handle and panel flag keep their values across that reset.
 */
package com.belrozo.videobox.conference.module;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.builder.ShareHelper;
import app.builder.TextBuilder;
import app.drawing.InspectorHelper;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfResourceListener;

public class ShareStatusMgr implements ConfResourceListener {

    private final String TAG = "ZmShareStatusMgr";

    @NonNull
    private static ShareStatusMgr INSTANCE = new ShareStatusMgr();

    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_ENDED = 2;

    private boolean shareActive = false;
    private boolean shareLocked = false;
    private boolean shareSuspended = false;
    private int shareMode = 0;
    private SparseIntArray shareParams = new SparseIntArray();
    /**
     * Stays 0 until setMainShareRenderHandle is called, because Java longs default to zero.
     */
    private long mainShareRenderHandle;

    /**
     * Registration happens during static initialization, the first time the class is used.
     */
    private ShareStatusMgr() {
        ConfStatusManager.getInstance().addListener(this);
    }

    @NonNull
    public static ShareStatusMgr getInstance() {
        return INSTANCE;
    }

    public void setMainShareRenderHandle(long mainShareRenderHandle) {
        // Each set and get logs the handle value at debug level.
        ZMLog.d(TAG, ShareHelper.concatLong(
                "setMainShareRenderHandle() called with: mainShareRenderHandle = [",
                mainShareRenderHandle,
                "]"));
        this.mainShareRenderHandle = mainShareRenderHandle;
    }

    public long getMainShareRenderHandle() {
        ZMLog.d(TAG, InspectorHelper.appendLong(TextBuilder.create(
                "getMainShareRenderHandle() called, mainShareRenderHandle = ["),
                mainShareRenderHandle,
                "]"));
        return mainShareRenderHandle;
    }

    @Override
    public void releaseConfResource() {
        shareActive = false;
        shareLocked = false;
        shareSuspended = false;
        shareMode = 0;
    }

    public void setShareSuspended(boolean shareSuspended) {
        this.shareSuspended = shareSuspended;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareLocked(boolean shareLocked) {
        this.shareLocked = shareLocked;
    }

    public int getShareMode() {
        return shareMode;
    }

    /**
     * Returns 0 for a key that was never set, which is SparseIntArray's default.
     */
    public int getShareParam(int key) {
        return shareParams.get(key);
    }

    public void setShareActive(boolean shareActive) {
        this.shareActive = shareActive;
    }

    /**
     * Putting the same key again replaces its earlier value.
     */
    public void setShareParam(int key, int value) {
        shareParams.put(key, value);
    }

    public boolean isShareLocked() {
        return shareLocked;
    }

    public boolean isShareSuspended() {
        return shareSuspended;
    }

    public boolean isShareActive() {
        return shareActive;
    }

    private boolean showPresentingPanel = false;

    public void setShowPresentingPanel(boolean showPresentingPanel) {
        this.showPresentingPanel = showPresentingPanel;
    }

    public boolean isShowPresentingPanel() {
        return showPresentingPanel;
    }
}
