/*
 * Adds a full-size watermark overlay of picture type 17 (PIC_WATER_MARK_NEW) to a user's render
 * unit, drawing through the subclass's addPic, movePic2 and removePic. mPiWaterMarkNew records
 * whether the overlay is on screen: it is set only after a nonzero add and cleared only after a
 * successful removal. Callers set the permission flag, then call showWaterMarkNew or
 * updateUnitInfoWaterMark; the show path itself never reads that flag.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.unit.ConfUserUnit;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.VideoScene;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public abstract class ZmWaterMarkRenderUnit<T> extends ConfUserUnit<T> {
    @NonNull
    private String TAG = "ZmWaterMarkRenderUnit";
    public boolean mCanShowWaterMarkNew = false;
    @Nullable
    public IRendererUnit.PicInfo mPiWaterMarkNew;
    /**
     * Render target passed to each pic call.
     */
    public long mRenderInfo;
    @Nullable
    public VideoScene mVideoScene;

    public ZmWaterMarkRenderUnit(int confInstType) {
        super(confInstType);
    }

    @Override
    public void removeUser() {
        showWaterMarkNew(false);
    }

    public void setCanShowWaterMarkNew(boolean canShow) {
        setCanShowWaterMarkNew(canShow, false);
    }

    @Override
    public void setUser(int confInstType, long userId) {
        super.setUser(confInstType, userId);
    }

    public void showWaterMarkNew(boolean show) {
        showWaterMarkNew(show, false);
    }

    /**
     * Clearing the stored picture first makes the hide call a no-op and sends the show call down
     * the create path, which removes the old picture and adds one sized to the current getWidth
     * and getHeight.
     */
    public void updateUnitInfoWaterMark(boolean changed) {
        if (changed && this.mCanShowWaterMarkNew && hasWaterMarkNew()) {
            this.mPiWaterMarkNew = null;
            showWaterMarkNew(false);
            showWaterMarkNew(true);
        }
    }

    public void setCanShowWaterMarkNew(boolean canShow, boolean refresh) {
        this.mCanShowWaterMarkNew = canShow;
        // Without refresh only the flag changes and the screen is left as is.
        if (refresh) {
            showWaterMarkNew(canShow, refresh);
        }
    }

    public void showWaterMarkNew(boolean show, boolean refresh) {
        if (this.mVideoScene == null || this.mIsDestroyed) {
            return;
        }
        // Showing needs a valid user, but hiding proceeds regardless, so removeUser can still
        // clear the overlay.
        if (show && !isValidUser()) {
            return;
        }
        if (show || this.mPiWaterMarkNew != null) {
            T sessionMgr = getSessionMgr();
            if (sessionMgr == null) {
                ZMLog.e(this.TAG, "showWaterMarkNew: sessionMgr is null");
            } else if (!show) {
                // The handle is kept when removal fails, so a later hide can try again.
                if (removePic(sessionMgr, this.mRenderInfo, 17)) {
                    this.mPiWaterMarkNew = null;
                }
                ZMLog.i(this.TAG, "showWaterMarkNew, remove");
            } else {
                IRendererUnit.PicInfo picInfo = this.mPiWaterMarkNew;
                if (picInfo == null) {
                    Bitmap createBitmap = MeetingUtil.createBitmap(getWidth(), getHeight(), R.color.zm_share_text, 1.0f);
                    if (createBitmap == null) {
                        return;
                    }
                    int width = createBitmap.getWidth();
                    int height = createBitmap.getHeight();
                    // Any leftover type-17 picture is removed before adding, so only one exists.
                    removePic(sessionMgr, this.mRenderInfo, 17);
                    long addPic = addPic(sessionMgr, this.mRenderInfo, 17, createBitmap, 255, 0, 0, 0, width, height);
                    if (addPic != 0) {
                        this.mPiWaterMarkNew = new IRendererUnit.PicInfo(addPic, createBitmap.getWidth(), createBitmap.getHeight());
                    }
                    // The bitmap is recycled whether or not the add succeeded; only its size is
                    // kept in PicInfo.
                    createBitmap.recycle();
                    ZMLog.i(this.TAG, "showWaterMarkNew, addPic dataHandle=%d", Long.valueOf(addPic));
                    return;
                }
                // An existing picture is reset to its stored size at the top-left corner instead
                // of being rebuilt.
                long movePic2 = movePic2(sessionMgr, this.mRenderInfo, 17, 0, 0, picInfo.bmpWidth, this.mPiWaterMarkNew.bmpHeight);
                ZMLog.i(this.TAG, "showWaterMarkNew, movePic2 dataHandle=%d", Long.valueOf(movePic2));
            }
        }
    }

    public boolean hasWaterMarkNew() {
        return this.mPiWaterMarkNew != null;
    }
}
