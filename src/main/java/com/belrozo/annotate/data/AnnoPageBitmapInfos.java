package com.belrozo.annotate.data;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Snapshot bitmaps of the whiteboard pages, by page id.
 */
public class AnnoPageBitmapInfos {
    private final ConcurrentHashMap<Long, Bitmap> mPageBitmaps = new ConcurrentHashMap<>();

    public void putAnnoPageBitmap(long pageId, @Nullable Bitmap bitmap) {
        if (bitmap == null) {
            mPageBitmaps.remove(pageId);
        } else {
            mPageBitmaps.put(pageId, bitmap);
        }
    }

    /** The snapshot to show for a page, or null while none has arrived. */
    @Nullable
    public Bitmap getShowPageBitmap(long pageId) {
        return mPageBitmaps.get(pageId);
    }

    public void clear() {
        mPageBitmaps.clear();
    }

    public void removeAnnoPageBitmap(long pageId) {
        mPageBitmaps.remove(pageId);
    }
}
