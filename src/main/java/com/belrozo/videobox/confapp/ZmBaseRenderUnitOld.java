/*
 * Base for render units that draw overlay pictures, with the session manager type left to
 * subclasses. The constants give each overlay kind a distinct picType id from 0 through 17, which
 * addPic, movePic2 and removePic take to choose the picture to act on. Subclasses such as
 * ZmWaterMarkRenderUnit treat a zero handle from addPic as failure and skip drawing once
 * mIsDestroyed is set.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public abstract class ZmBaseRenderUnitOld<T> implements IRendererUnit {
    public static final int PIC_AUDIO_CONNECT_STATUS = 15;
    public static final int PIC_AUDIO_OFF = 3;
    public static final int PIC_AVATAR = 0;
    public static final int PIC_BORDER = 2;
    public static final int PIC_BORDER_BOTTOM = 9;
    public static final int PIC_BORDER_LEFT = 6;
    public static final int PIC_BORDER_RIGHT = 8;
    public static final int PIC_BORDER_TOP = 7;
    public static final int PIC_CORNER_BORDER_LEFT_BOTTOM = 12;
    public static final int PIC_CORNER_BORDER_LEFT_TOP = 10;
    public static final int PIC_CORNER_BORDER_RIGHT_BOTTOM = 13;
    public static final int PIC_CORNER_BORDER_RIGHT_TOP = 11;
    public static final int PIC_MEETING_REACTION = 14;
    public static final int PIC_NETWORK_STATUS = 5;
    public static final int PIC_USERNAME = 1;
    public static final int PIC_WATER_MARK = 4;
    public static final int PIC_WATER_MARK_NEW = 17;
    public static final int PIC_WEBINAR_NAME_TAG = 16;
    public boolean mIsDestroyed;

    /**
     * The returned data handle is zero when the add fails, as callers read it.
     */
    public abstract long addPic(T sessionMgr, long renderInfo, int picType, @Nullable Bitmap bitmap, int alpha, int zOrder, int left, int top, int right, int bottom);

    public abstract T getSessionMgr();

    public abstract long movePic2(T sessionMgr, long renderInfo, int picType, int left, int top, int right, int bottom);

    public abstract boolean removePic(T sessionMgr, long renderInfo, int picType);
}
