package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DeviceRestriction;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.common.CommonUtils2;
import com.belrozo.videobox.common.CommonContextHolder;
import com.belrozo.videobox.confapp.meeting.videoeffects.erasebackground.ZmEraseBackgroundMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.BitmapDecoder;

/**
 * manager for Video Effects
 */
public class ZmVideoEffectsMgr {
    public static final int VIDEO_EFFECT_IMAGE_MAX_AREA = 1280 * 960;
    private static final String TAG = "ZmVideoEffectsMgr";
    private static ZmVideoEffectsMgr sInstance = new ZmVideoEffectsMgr();
    @Nullable
    private ZmAbsVideoEffectsFragment mCurrentResumedFragment;
    // -1 means not-initialized, 0 means disabled, 1 means enabled
    private int mCanSetVirtualBackground = -1;
    private int mCanSetVideoFilter = -1;
    /**
     * This starts at -1, and clearInstance resets it to -1. checkPermissions fills only
     * values that are -1, so this flag is computed there like the others.
     */
    private int mCanSetStudioEffect = -1;
    // true when lib is loaded
    private boolean mIsLibLoaded = false;
    // true when in edit mode
    private boolean mIsInEditMode = false;

    @NonNull
    public static ZmVideoEffectsMgr getInstance() {
        return sInstance;
    }

    private ZmVideoEffectsMgr() {
    }

    private void checkLoadLibs() {
        // The GPU library is loaded before the base library. The flag makes repeated calls no-ops,
        // so each library is loaded once per process.
        if (!mIsLibLoaded) {
            System.loadLibrary("tensorflowlite_gpu_jni");
            System.loadLibrary("tensorflowlite_jni");
            mIsLibLoaded = true;
        }
    }

    /**
     * update permissions from the default conf context
     * update only when not-initialized
     */
    private void checkPermissions() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // With no conference context or status, the flags stay -1 and every canSet check reads
        // them as disabled.
        if (defaultConfContext == null) {
            return;
        }
        if (CommonContextHolder.getConfStatus() == null) {
            return;
        }
        // A value already cached as 0 or 1 is kept, even if the conference context changes later,
        // until clearInstance resets it.
        if (mCanSetVirtualBackground == -1) {
            mCanSetVirtualBackground =
                    (CommonUtils2.isVirtualBackgroundSupported() && defaultConfContext.isVideoVirtualBkgndEnabled()) ? 1 : 0;
        }
        if (mCanSetVideoFilter == -1) {
            mCanSetVideoFilter =
                    (CommonUtils2.isVideoFilterSupported() && defaultConfContext.isVideoFilterEnabled()) ? 1 : 0;
        }
        if (mCanSetStudioEffect == -1) {
            mCanSetStudioEffect =
                    (CommonUtils2.isStudioEffectSupported() && defaultConfContext.isVideoStudioEffectEnabled()) ? 1 : 0;
        }
    }

    /**
     * reset the cached permissions and the edit mode
     */
    public static synchronized void clearInstance() {
        getInstance().mCanSetVirtualBackground = -1;
        getInstance().mCanSetVideoFilter = -1;
        getInstance().mCanSetStudioEffect = -1;
        getInstance().mIsInEditMode = false;
    }

    private boolean canSetStudioEffect() {
        return (mCanSetStudioEffect == 1);
    }

    private boolean canSetVideoFilter() {
        return (mCanSetVideoFilter == 1);
    }

    /**
     * Whether can use VirtualBackground or not.
     *
     * @return Whether can use VirtualBackground or not.
     */
    private boolean canSetVirtualBackground() {
        // Virtual background is reported unavailable whenever erase background is on, so the two
        // effects are never applied together.
        return (mCanSetVirtualBackground == 1) && !ZmEraseBackgroundMgr.getInstance().isEBApplied();
    }

    /**
     * whether video effects can be used in this meeting
     *
     * @return true if video effects can be used in this meeting
     */
    public boolean canSetVideoEffects() {
        // A device with no camera or with device restrictions never offers video effects, and
        // permissions are not computed in that case.
        if (ZMCameraMgr.getNumberOfCameras() <= 0) {
            return false;
        }
        if (DeviceRestriction.isRestricted()) {
            return false;
        }
        // if permission is not initialized, set its value
        checkPermissions();
        return canSetVirtualBackground() || canSetVideoFilter()
                || canSetStudioEffect();
    }

    /**
     * check whether to apply some video effects
     */
    public void checkApplyVEOnRender(long user) {
        // if permission is not initialized, set its value
        checkPermissions();
        
        if (canSetVirtualBackground()) {
            ZmVirtualBackgroundMgr.getInstance().applyVBOnRender(user);
        }

        if (canSetVideoFilter()) {
            ZmVideoFilterMgr.getInstance().applyVFOnRender(user);
        }

        if (canSetStudioEffect()) {
            ZmStudioEffectMgr.getInstance().applySEOnRender();
        }
    }

    /**
     * check whether can start configuring any video effects:
     * 1. whether can use any video effects
     * 2. initialize all enabled video effects
     * 3. start the main activity for video effects
     */
    public void checkStartConfiguringVE(@Nullable Context context) {
        // A plain Context cannot start the activity here, so nothing happens unless an activity is
        // passed.
        if (!(context instanceof ZMActivity)) {
            return;
        }
        if (!canSetVideoEffects()) {
            return;
        }

        // Clearing the previous session first drops a stale resumed fragment and edit mode before
        // the new activity starts.
        cleanUp();

        // Tabs appear in the order added: Backgrounds, Filters, Effects. Only enabled effects get
        // a tab.
        ArrayList<VideoEffectsActivity.Tab> tabs = new ArrayList<>();

        if (canSetVirtualBackground()) {
            ZmVirtualBackgroundMgr.getInstance().init();
            tabs.add(VideoEffectsActivity.Tab.Backgrounds);
        }

        if (canSetVideoFilter()) {
            ZmVideoFilterMgr.getInstance().init();
            tabs.add(VideoEffectsActivity.Tab.Filters);
        }

        if (canSetStudioEffect()) {
            ZmStudioEffectMgr.getInstance().init();
            tabs.add(VideoEffectsActivity.Tab.Effects);
        }

        // The libraries are loaded before the activity is shown, so effect code running in it can
        // rely on them.
        checkLoadLibs();

        VideoEffectsActivity.show(context, tabs);
    }

    /**
     * reset the current fragment and the edit mode, and stop intercepting the virtual background
     */
    public void cleanUp() {
        mCurrentResumedFragment = null;
        mIsInEditMode = false;
        ZmVirtualBackgroundMgr.getInstance().interceptVB(false);
    }

    /**
     * decode an image. size[0] means width, size[1] means height
     *
     * @return an array which contains all the pixels
     */
    @NonNull
    public int[] decodeImage(@NonNull String path, @NonNull int[] size) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return new int[0];
        }
        // Anything other than a width/height pair gets an empty result, so the writes to size[0]
        // and size[1] below never go out of bounds.
        if (size.length != 2) {
            return new int[0];
        }
        ZMLog.i(TAG, "decodeImage, before decode image");
        // Decoding caps the image at VIDEO_EFFECT_IMAGE_MAX_AREA (1280 * 960 = 1,228,800 pixels),
        // so a 4000x3000 photo arrives scaled down and the pixel array stays at or below about 4.9
        // MB of ints.
        Bitmap bitmap = BitmapDecoder.decodeBitmap(path, VIDEO_EFFECT_IMAGE_MAX_AREA, false, false);
        ZMLog.i(TAG, "decodeImage, after decode image");
        if (bitmap == null) {
            return new int[0];
        }
        // Width and height are written back through the caller's array, so callers must pass a
        // two-element array and read it only when the result is non-empty.
        size[0] = bitmap.getWidth();
        size[1] = bitmap.getHeight();
        int[] ret;
        // A failed allocation returns an empty array instead of crashing. The bitmap is recycled
        // first so its memory is freed on this path too.
        try {
            ret = new int[size[0] * size[1]];
        } catch (OutOfMemoryError oom) {
            bitmap.recycle();
            return new int[0];
        }
        // The stride equals the width because rows are packed with no padding. The pixel for (x,
        // y) is at index y * width + x.
        bitmap.getPixels(ret, 0, size[0], 0, 0, size[0], size[1]);
        bitmap.recycle();
        return ret;
    }

    /**
     * set current resumed fragment, refreshed when the edit mode changes
     */
    public void setCurrentResumedFragment(@NonNull ZmAbsVideoEffectsFragment fragment) {
        mCurrentResumedFragment = fragment;
    }

    /**
     * check whether it's in the edit mode for any video effect
     */
    public boolean isInEditMode() {
        return mIsInEditMode;
    }

    /**
     * set whether it's in the edit mode for any video effect
     * and refresh the current resumed fragment
     */
    public void setInEditMode(boolean inEditMode) {
        mIsInEditMode = inEditMode;
        // Only a fragment that is still resumed is refreshed. A paused one relies on its next
        // onResume, which registers it again.
        if (mCurrentResumedFragment != null && mCurrentResumedFragment.isResumed()) {
            mCurrentResumedFragment.refreshItems();
        }
    }

    /**
     * This reloads data only for effects the cached permissions allow.
     */
    public void reloadAllData() {
        checkPermissions();
        if (canSetVirtualBackground()) {
            ZmVirtualBackgroundMgr.getInstance().reloadData();
        }
        if (canSetVideoFilter()) {
            ZmVideoFilterMgr.getInstance().reloadData();
        }
        if (canSetStudioEffect()) {
            ZmStudioEffectMgr.getInstance().reloadData();
        }
    }
}
