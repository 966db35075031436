/*
 * Switches erase-background on or off in the video session from the immersive state. checkApplyEB
 * is the entry point: outside a locked immersive mode it always disables; otherwise it follows
 * ZmImmersiveMgr. It then returns what the session reports as applied. When smart erase is
 * supported the session masks on its own. Otherwise a portrait mask drawable is decoded into
 * EBMaskData pixels once, cached and handed over with its size. Each step quietly does nothing
 * when no VideoSessionMgr is available.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.erasebackground;

import app.helpers.BuilderAppender;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.CommonUtils2;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;

import us.zoom.videomeetings.R;

/**
 * ZmEraseBackgroundMgr: manager of Erase Background
 * singleton instance
 */
public class ZmEraseBackgroundMgr {
    private static final ZmEraseBackgroundMgr ourInstance = new ZmEraseBackgroundMgr();
    @Nullable
    private EBMaskData mMaskData;

    @NonNull
    public static ZmEraseBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmEraseBackgroundMgr() {
    }

    private void disableEraseBackground() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return;
        }
        // The disable path makes the same smart-or-mask choice as enable, passing zero size and no
        // pixels for the mask variant.
        if (CommonUtils2.isSmartEraseBackgroundSupported()) {
            videoSessionMgr.enableSmartEraseBackground(false);
        } else {
            videoSessionMgr.enableEraseBackgroundWithMask(false, 0, 0,  null);
        }
    }

    private void enableEraseBackground() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return;
        }
        if (CommonUtils2.isSmartEraseBackgroundSupported()) {
            videoSessionMgr.enableSmartEraseBackground(true);
        } else {
            if (mMaskData == null) {
                mMaskData = new EBMaskData(R.drawable.zm_ic_immersive_portrait_mask);
            }
            // The constructor already parsed once, so this only retries when that decode or
            // allocation did not finish.
            if (!mMaskData.mIsReady) {
                mMaskData.parse();
            }
            videoSessionMgr.enableEraseBackgroundWithMask(true, mMaskData.mWidth,
                    mMaskData.mHeight, mMaskData.mPixels);
        }
    }

    public boolean checkApplyEB() {
        if (!ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            disableEraseBackground();
            return false;
        }
        if (ZmImmersiveMgr.getInstance().shouldEraseMyVideoBackground()) {
            enableEraseBackground();
        } else {
            disableEraseBackground();
        }
        // Reports the session's actual state rather than the requested one. ZmVideoEffectsMgr also
        // uses isEBApplied to withhold virtual backgrounds while erase is on.
        return isEBApplied();
    }

    public boolean isEBApplied() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.isEraseBackgroundOpened();
    }

    /**
     * Row-major ARGB pixels of a mask drawable, with its size and whether the copy completed.
     */
    public static class EBMaskData {
        @NonNull
        private int[] mPixels = new int[0];
        @DrawableRes
        private int mDrawableId;

        private boolean mIsReady;
        private int mHeight;
        private int mWidth;

        public EBMaskData(@DrawableRes int drawableId) {
            mDrawableId = drawableId;
            parse();
        }

        public void parse() {
            Bitmap bitmap = BitmapFactory.decodeResource(VideoBoxApplication.getNonNullInstance().getResources(), mDrawableId);
            if (bitmap == null) {
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A bitmap with a zero side leaves the earlier size and pixels untouched and mIsReady
            // false.
            if (width == 0 || height == 0) {
                return;
            }
            mWidth = width;
            mHeight = height;
            // The array is the full pixel count, so a large mask can exhaust the heap. The bitmap
            // is freed and mIsReady stays false so a later call can retry.
            try {
                mPixels = new int[width * height];
            } catch (OutOfMemoryError oomError) {
                bitmap.recycle();
                return;
            }
            // The stride equals the width, so rows are packed. For a 100x200 mask that gives 20000
            // ints, with pixel (x,y) at y*100+x.
            bitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            mIsReady = true;
        }
    }
}
