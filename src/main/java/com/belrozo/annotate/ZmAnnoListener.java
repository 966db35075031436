package com.belrozo.annotate;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * 批注导出相关回调。
 */
public interface ZmAnnoListener {
    /**
     * 当导出单个文件时，监听其导出完成的回调
     * @param pageId  页面id
     * @param bitmap bitmap
     * @param result boolean
     */
    void onExportSingleDone(long pageId, @NonNull Bitmap bitmap, boolean result);
}
