/*
 * Keeps a local list of collaborative whiteboard pages in step with the page id lists and status
 * reports that come from the annotation manager, and publishes that list to the view model.
 * updatePageIdList and requestShowPageSnapshot each turn their input into (page id, status) pairs
 * and pass them to updatePageList. updatePageList updates, inserts and removes entries in
 * mLocalPages, and it drops the cached bitmaps of pages it removes. The single-page status and
 * snapshot callbacks change one entry in place. Every change ends in requestRefreshUI, which
 * merges refreshes into one main-thread post that publishes the same list instance.
 */
package com.belrozo.annotate;

import app.builder.TextBuilder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.Strings;

import com.belrozo.annotate.data.AnnoPageBitmapInfos;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.ZmMutableLiveData;

/**
 * 协作白板下页码管理
 */
public class ZmCloudWhiteboardPageMgr implements ZmAnnotationMgr.IAnnoModule {
    @NonNull
    private static final String TAG = "Annotate_Log_ZmCloudWhiteboardPageMgr";

    /**
     * Bound to the main looper, so the refresh runnable, which uses setValue, runs on the main
     * thread whichever thread posted it.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write, so the list handed to the view model can be iterated while callbacks modify
     * it; new pages are appended at the end.
     */
    @NonNull
    private final CopyOnWriteArrayList<AnnoNewPageInfo> mLocalPages = new CopyOnWriteArrayList<>();

    @NonNull
    private final AnnoPageBitmapInfos mAnnoPageBitmapInfos = new AnnoPageBitmapInfos();

    /**
     * Read and written only through the accessors below, and reset to 0 by release.
     */
    public long currentPageId = 0;

    /**
     * 获取快照信息
     */
    @Nullable
    private List<AnnotationProtos.AnnoWbPageInfo> getPageSnapshot() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        // Returns null when the manager is absent or the page list is null or empty.
        if (mgr == null) {
            return null;
        }
        ZMLog.i(TAG, "getPageSnapshot");
        AnnoUIControllerMgr uiControllerMgr = mgr.getAnnoUIControllerMgr();
        List<AnnotationProtos.AnnoWbPageInfo> pageInfoList = uiControllerMgr.getPageInfoList();
        if (pageInfoList == null || pageInfoList.isEmpty()) {
            return null;
        }
        // 只为状态为 1 的页请求快照，页序号从 1 开始
        for (int pageIndex = 0; pageIndex < pageInfoList.size(); pageIndex++) {
            AnnotationProtos.AnnoWbPageInfo pageInfo = pageInfoList.get(pageIndex);
            if (pageInfo != null && pageInfo.getPageStatus() == 1) {
                // Example: the entry at list position 2 with status 1 is requested as page 3.
                uiControllerMgr.getPageSnapshot(pageIndex + 1);
            }
        }
        // Returns the whole list, including pages for which no snapshot was requested.
        return pageInfoList;
    }

    private final Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {
            ZmAnnoViewModel annoViewModel = AnnoUtil.getViewModel();
            if (annoViewModel == null) {
                return;
            }
            ZmMutableLiveData<CopyOnWriteArrayList<AnnoNewPageInfo>> anoNewUpdatePageList = annoViewModel.getAnnoNewUpdatePageList();
            if (anoNewUpdatePageList == null) {
                return;
            }
            // Hands the mLocalPages instance itself to the LiveData rather than a new list.
            anoNewUpdatePageList.setValue(mLocalPages);
        }
    };

    @MainThread
    private void requestRefreshUI() {
        // Removing any pending post first means several updates in one main-loop turn produce a
        // single refresh.
        mHandler.removeCallbacks(refreshUIRunnable);
        mHandler.post(refreshUIRunnable);
    }

    /**
     * @param pageIdArr 页码列表信息
     */
    private void updatePageList(@NonNull List<Pair<Long, Integer>> pageIdArr) {
        // 打印当前更新的数组
        for (Pair<Long, Integer> pair : pageIdArr) {
            ZMLog.i(TAG, TextBuilder.begin("onUpdatePageList pageIdArr=")
                    .append(pair.toString())
                    .toString());
        }
        List<AnnoNewPageInfo> insertPage = new ArrayList<>();
        List<AnnoNewPageInfo> removePages = new ArrayList<>();
        // oldPages is mLocalPages itself, but it is only read until the removeAll and addAll
        // below, so both passes see the same contents.
        List<AnnoNewPageInfo> oldPages = getLocalPages();
        // First pass: a known id gets its status updated when the pair carries one, and an unknown
        // id becomes a new page whose status comes from the pair or, when that is null, from the
        // controller.
        for (Pair<Long, Integer> pair : pageIdArr) {
            boolean found = false;
            for (AnnoNewPageInfo pageInfo : oldPages) {
                if (pair.first != pageInfo.getPageId()) {
                    continue;
                }
                found = true;
                if (pair.second != null) {
                    pageInfo.setWbPageStatus(pair.second);
                }
                break;
            }
            if (!found) {
                ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
                if (pair.second != null) {
                    insertPage.add(new AnnoNewPageInfo(pair.first, pair.second));
                } else if (mgr != null) {
                    int wbPageStatus = mgr.getAnnoUIControllerMgr().getWbPageStatus(pair.first);
                    insertPage.add(new AnnoNewPageInfo(pair.first, wbPageStatus));
                }

            }
        }
        // Second pass: each local page whose id is absent from the input is removed and its bitmap
        // dropped. Example: local [1,2,3] with input [2,4] updates 2, removes 1 and 3 and appends
        // 4, giving [2,4].
        for (AnnoNewPageInfo pageInfo : oldPages) {
            boolean found = false;
            for (Pair<Long, Integer> pair : pageIdArr) {
                if (pair.first != pageInfo.getPageId()) {
                    continue;
                }
                found = true;
                break;
            }
            if (!found) {
                removePages.add(pageInfo);
                mAnnoPageBitmapInfos.removeAnnoPageBitmap(pageInfo.getPageId());
            }
        }
        // Changes are batched, so the copy-on-write list is copied once per operation rather than
        // once per page.
        if (!removePages.isEmpty()) {
            mLocalPages.removeAll(removePages);
        }
        if (!insertPage.isEmpty()) {
            mLocalPages.addAll(insertPage);
        }
        // A refresh is posted even when nothing changed.
        requestRefreshUI();
    }

    /**
     * 通知页码列表更新了
     *
     * @param pageIdArr 页码列表数组
     */
    public void updatePageIdList(@Nullable long[] pageIdArr) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        List<Pair<Long, Integer>> pageIdList = new ArrayList<>();
        // A null array yields an empty list, which makes updatePageList remove every local page.
        if (pageIdArr != null) {
            for (int i = 0; i < pageIdArr.length; i++) {
                long pageId = pageIdArr[i];
                int wbPageStatus = mgr.getAnnoUIControllerMgr().getWbPageStatus(pageId);
                pageIdList.add(new Pair<>(pageId, wbPageStatus));
            }
        }
        updatePageList(pageIdList);
    }

    /**
     * 协作中请求需要显示快照列表
     */
    public void requestShowPageSnapshot() {
        // This call also requests snapshots for pages with status 1; a null result becomes an
        // empty list, which clears all local pages.
        List<AnnotationProtos.AnnoWbPageInfo> pageList = getPageSnapshot();
        List<Pair<Long, Integer>> pagelistInfo = new ArrayList<>();
        if (pageList != null) {
            for (int i = 0; i < pageList.size(); i++) {
                AnnotationProtos.AnnoWbPageInfo pageInfo = pageList.get(i);
                if (pageInfo != null) {
                    pagelistInfo.add(
                            new Pair<>(pageInfo.getPageId(), pageInfo.getPageStatus())
                    );
                }
            }
        }
        updatePageList(pagelistInfo);
    }


    /**
     * 更新页码列表中的单个页信息
     *
     * @param pageId 单个页的ID
     * @param status 页的状态
     */
    public void updateSinglePageStatus(long pageId, int status) {
        // Nothing happens when no pages are known; an unknown id leaves index at -1, which is
        // logged, and a refresh is still posted.
        if (mLocalPages.isEmpty()) {
            return;
        }
        int index = -1;
        for (int pageIndex = 0; pageIndex < mLocalPages.size(); pageIndex++) {
            AnnoNewPageInfo pageInfo = mLocalPages.get(pageIndex);
            if (pageInfo != null && pageId == pageInfo.getPageId()) {
                pageInfo.setWbPageStatus(status);
                index = pageIndex;
                break;
            }
        }

        ZMLog.i(TAG, TextBuilder.begin("updatePageState index=")
                .append(index)
                .append(" status=")
                .append(status)
                .toString());
        requestRefreshUI();
    }

    /**
     * 单个页码上的快照bitmap更新了
     *
     * @param pageId Bitmap 是哪个页码的
     * @param bitmap 快照的Bitmap
     */
    public void onPageSnapshotUpdate(long pageId, @Nullable Bitmap bitmap) {
        ZMLog.i(TAG, Strings.concat("onPageSnapshotUpdate pageId=", pageId));
        // With a non-empty list, the bitmap is cached even if its page id is not in the list.
        if (mLocalPages.isEmpty() || bitmap == null) {
            return;
        }
        // 更新bitmap
        mAnnoPageBitmapInfos.putAnnoPageBitmap(pageId, bitmap);

        int index = -1;
        for (int pageIndex = 0; pageIndex < mLocalPages.size(); pageIndex++) {
            AnnoNewPageInfo pageInfo = mLocalPages.get(pageIndex);
            if (pageInfo != null && pageId == pageInfo.getPageId()) {
                pageInfo.onBitmapChange();
                index = pageIndex;
                break;
            }
        }
        ZMLog.i(TAG, TextBuilder.begin("updatePage index=")
                .append(index)
                .toString());
        requestRefreshUI();
    }

    // 单张页码bitmap导出出来了
    public void onExportSingleDone(long lPageId, @NonNull Bitmap exportBitmap, boolean isReset) {
        // The export result is dropped without notice when either the manager or its listener is
        // absent.
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        if (mgr.getZmAnnoListener() == null) {
            return;
        }
        mgr.getZmAnnoListener().onExportSingleDone(lPageId, exportBitmap, isReset);

    }

    /**
     * 获取页码信息（bitmap.icon,pageId）
     *
     * @return 页码信息的列表（bitmap.icon,pageId）
     */
    @NonNull
    public CopyOnWriteArrayList<AnnoNewPageInfo> getLocalPages() {
        // Returns the live internal list, so callers see and can change the same instance the UI
        // receives.
        return mLocalPages;
    }

    public void setCurrentPageId(long currentPageId) {
        this.currentPageId = currentPageId;
    }

    public long getCurrentPageId() {
        return this.currentPageId;
    }

    @NonNull
    public AnnoPageBitmapInfos getAnnoPageBitmapInfos() {
        return mAnnoPageBitmapInfos;
    }

    @Override
    public void release() {
        // Clears cached bitmaps, resets the current page and cancels a pending refresh;
        // mLocalPages keeps its entries.
        mAnnoPageBitmapInfos.clear();
        this.currentPageId = 0;
        mHandler.removeCallbacks(refreshUIRunnable);
    }
}
