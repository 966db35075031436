/*
 * Holds one snapshot bitmap per page id and saves them all to the photo album in one pass, then
 * frees them. putSnapShot counts every put, including a repeat of an existing id. saveToAlbum
 * saves only when that count equals the number of distinct pages; on any mismatch it discards
 * everything. All methods synchronize on the instance, and every saveToAlbum call ends in release.
 */
package com.belrozo.annotate.data;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class AnnoSnapDataInfo implements ZmAnnotationMgr.IAnnoModule {
    private static final String TAG = "AnnoSnapDataInfo";

    //我们期望传入的page和最后传回来的page一致
    @NonNull
    private final LongSparseArray<Bitmap> mBitmaps = new LongSparseArray<>();

    /**
     * Number of puts since the last release, compared with mBitmaps.size() to detect repeated page
     * ids.
     */
    private int mSnapShotCount = 0;

    public synchronized void putSnapShot(long pageId, @NonNull Bitmap bitmap) {
        Bitmap oldBitmap = mBitmaps.get(pageId);
        // Replacing a page's bitmap recycles the previous one first.
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
        ZMLog.d(TAG, "putSnapShot pageId=%d", pageId);
        mBitmaps.put(pageId, bitmap);
        mSnapShotCount++;
    }

    @Override
    public synchronized void release() {
        ZMLog.d(TAG, "release");
        final ZmAnnotateGlobalInst globalInst = ZmAnnotateGlobalInst.getInstance();
        globalInst.stopSavePageSnapShotsToAlbum();
        mSnapShotCount = 0;
        for (int i = 0, size = mBitmaps.size(); i < size; i++) {
            Bitmap bitmap = mBitmaps.valueAt(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mBitmaps.clear();
    }

    public synchronized boolean saveToAlbum() {
        boolean result = false;
        int size = mBitmaps.size();
        ZMLog.d(TAG, "saveToAlbum mSnapShotCount=%d size=%d", mSnapShotCount, size);
        // Example: pages 1 and 2 are put, then page 1 again, giving count 3 and size 2, so every
        // bitmap is freed and false is returned.
        if (mSnapShotCount != size) {
            release();
            return false;
        }
        try {
            for (int i = 0; i < size; i++) {
                try {
                    long pageId = mBitmaps.keyAt(i);
                    Bitmap bitmap = mBitmaps.get(pageId);
                    // An interrupt returns the result so far; the finally block still releases.
                    if (Thread.currentThread().isInterrupted()) {
                        return result;
                    }
                    if (bitmap == null) {
                        continue;
                    }
                    // The save is called first in the condition, so it runs for every bitmap;
                    // result ends true if at least one save succeeded.
                    if (AnnoUtil.saveImageToAlbum(pageId, bitmap) || result) {
                        result = true;
                        continue;
                    }
                    result = false;
                } catch (Exception e) {
                    // Once the dump call returns, the loop stops and result keeps its value.
                    ZmExceptionDumpUtils.throwThrowable(e);
                    break;
                }
            }
        } finally {
            release();
        }
        return result;
    }
}
