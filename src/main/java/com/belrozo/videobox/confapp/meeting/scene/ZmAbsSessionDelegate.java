package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Contract between a render unit and the native session that draws it; each call names the unit it
 * acts on, so one delegate can serve many units.
 */
public abstract class ZmAbsSessionDelegate {

    /**
     * Default z-order for images added with addRenderImage when the caller has no layer of its own
     * to pick.
     */
    public static final int DEFAULT_IMAGE_ZORDER = 2;

    /**
     * 初始化渲染
     *
     * @param renderUnit base render unit
     * @return handle
     */
    public abstract long initRender(@NonNull ZmBaseRenderUnit renderUnit);

    /**
     * 释放渲染资源
     *
     * @param renderUnit base render unit
     * @return 是否成功
     */
    public abstract boolean releaseRender(@NonNull ZmBaseRenderUnit renderUnit);

    /**
     * 收到关联的 Surface 的大小改变消息
     *
     * @param renderUnit base render unit
     * @param width      width
     * @param height     height
     */
    public abstract void associatedSurfaceSizeChanged(@NonNull ZmBaseRenderUnit renderUnit, int width, int height);

    /**
     * 更新渲染信息
     *
     * @param renderUnit base render unit
     */
    public abstract void updateRenderInfo(@NonNull ZmBaseRenderUnit renderUnit);

    /**
     * 设置视频渲染的宽高比修正
     *
     * @param renderUnit base render unit
     * @param type       type
     * @return 是否成功
     */
    public abstract boolean setAspectMode(@NonNull ZmBaseRenderUnit renderUnit, int type);

    /**
     * 设置底层渲染的底图颜色
     *
     * @param renderUnit base render unit
     * @param color      color
     */
    public abstract void setRenderBGColor(@NonNull ZmBaseRenderUnit renderUnit, int color);

    /**
     * 设置视频渲染类型
     *
     * @param renderUnit base render unit
     * @param type       type
     * @return 是否成功
     */
    public abstract boolean typeTransform(@NonNull ZmBaseRenderUnit renderUnit, int type);

    /**
     * 从底层移除一张渲染位图
     *
     * @param renderUnit base render unit
     * @param index      索引
     * @return 是否成功
     */
    public abstract boolean removeRenderImage(@NonNull ZmBaseRenderUnit renderUnit, int index);

    /**
     * 从底层移除一个渲染动画
     *
     * @param renderUnit base render unit
     * @param index      索引
     * @return 是否成功
     */
    public abstract boolean removeRenderAnimation(@NonNull ZmBaseRenderUnit renderUnit, int index);

    /**
     * 放置一张渲染图在底层
     *
     * @param renderUnit base render unit
     * @param bitmap     位图
     * @param area       范围
     * @param zOrder     zOrder
     * @return index
     */
    public abstract long addRenderImage(@NonNull ZmBaseRenderUnit renderUnit, @NonNull Bitmap bitmap, @NonNull Rect area, int zOrder);

    /**
     * 更新底层渲染图片的范围
     *
     * @param renderUnit base render unit
     * @param index      index
     * @param area       area
     */
    public abstract long updateRenderImage(@NonNull ZmBaseRenderUnit renderUnit, int index, @NonNull Rect area);

    /**
     * Reorders native layers so renderUnit is drawn directly beneath bUnit; the return value
     * reports whether the move took effect.
     */
    public abstract boolean insertUnder(@NonNull ZmBaseRenderUnit renderUnit, @NonNull ZmBaseRenderUnit bUnit);

    /**
     * Moves the unit's native layer above every other layer in the same session.
     */
    public abstract boolean bringToTop(@NonNull ZmBaseRenderUnit renderUnit);
}
