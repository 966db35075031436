/*
 * Keeps the process-wide list of video filters and the single selected filter, and turns a
 * selection into native enable or disable calls on a render handle. After reloadData the list
 * holds a "none" entry followed by the category-1 face-makeup items from FaceMakeupDataMgr, and
 * the selection is cleared. Selecting an item whose data is not ready starts its download instead
 * of applying it. onItemDataDownloaded later copies the data in and applies it if that item is
 * still selected. init restores the previous selection that the native getters report.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmVideoFilterMgr {

    private static final String TAG = "ZmVideoFilterMgr";

    private static final ZmVideoFilterMgr ourInstance = new ZmVideoFilterMgr();

    /**
     * Face-makeup category whose items are listed; it is used both for the item count and for each
     * per-index lookup.
     */
    private static final int FACE_MAKEUP_CATEGORY = 1;

    @NonNull
    private FaceMakeupDataMgr mFaceMakeupMgr = FaceMakeupDataMgr.getInstance();

    @NonNull
    private List<ConfFaceMakeupItem> mData = new ArrayList<>();

    /**
     * The item currently marked selected; cleanUp resets it to null.
     */
    @Nullable
    private ConfFaceMakeupItem mSelectedItem;

    @NonNull
    public static ZmVideoFilterMgr getInstance() {
        return ourInstance;
    }

    private ZmVideoFilterMgr() {
    }

    public void init() {
        reloadData();

        initDefaultItem();
    }

    private void initDefaultItem() {
        ConfFaceMakeupItem selectedItem = getPrevSelectedItem();
        if (selectedItem == null) {
            return;
        }
        // Uses render handle 0 here. The item is still marked selected, and its download is
        // started if its data is missing.
        onSelectItem(selectedItem, 0);
    }

    public void cleanUp() {
        mData.clear();
        mSelectedItem = null;
    }

    public void reloadData() {
        cleanUp();

        // The "none" entry is added first so it sits at position 0, ahead of the face-makeup
        // filters. Selecting it disables the filter instead of enabling one.
        ConfFaceMakeupItem itemNone = new ConfFaceMakeupItem();
        itemNone.setNoneBtn(true);
        itemNone.setDrawableRes(R.drawable.zm_ic_vb_none);
        itemNone.setName(VideoBoxApplication.getNonNullInstance()
                .getString(R.string.zm_lbl_virtual_background_none_item_262452));
        mData.add(itemNone);

        // check load predefined make up filters
        checkLoadItems();
    }

    private void checkLoadItems() {
        // Refreshes FaceMakeupDataMgr before reading its count, and skips indexes that return
        // null. For example, a count of 5 with one null item gives 4 filters after the "none"
        // entry.
        mFaceMakeupMgr.refreshData();

        int count = mFaceMakeupMgr.getItemsCountOf(FACE_MAKEUP_CATEGORY);
        ZMLog.i(TAG, "checkLoadItems: count=" + count);

        for (int i = 0; i < count; ++i) {
            ConfFaceMakeupItem item = mFaceMakeupMgr.getItemByIndex(FACE_MAKEUP_CATEGORY, i);
            if (item == null) {
                continue;
            }
            mData.add(item);
        }
    }

    public boolean canRemoveItem() {
        return false;
    }

    public boolean onRemoveItem() {
        return false;
    }

    public boolean onSelectItem(@NonNull ConfFaceMakeupItem item, long renderHandle) {
        ZMLog.i(TAG, "onSelectItem");
        // Re-selecting the current item returns false without re-applying it, which lets callers
        // skip a refresh.
        if (item.equals(mSelectedItem)) {
            return false;
        }
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }
        mSelectedItem = item;
        mSelectedItem.setSelected(true);

        // Returns true even when applying only started a download, because the selection itself
        // changed.
        applyItem(mSelectedItem, renderHandle);

        return true;
    }

    private void applyItem(@NonNull ConfFaceMakeupItem selectedItem, long renderHandle) {
        if (selectedItem.isNoneBtn()) {
            disableVFOnRender(renderHandle, true);
        } else {
            enableVFOnRender(renderHandle, selectedItem, true);
        }
    }

    public boolean applyVFOnRender(long renderHandle) {
        ZMLog.i(TAG, "applyVFOnRender");

        // Re-applies the natively remembered selection to the given render. The return value comes
        // from isVFApplied, not from that apply call.
        ConfFaceMakeupItem prevSelectedItem = getPrevSelectedItem();
        if (prevSelectedItem != null) {
            applyItem(prevSelectedItem, renderHandle);
        }

        return isVFApplied();
    }

    private boolean isVFApplied() {
        return false;
    }

    private boolean disableVFOnRender(long renderHandle, boolean isSelectedItem) {
        ZMLog.i(TAG, "disableVFOnRender");
        return disableVFOnRenderImpl(renderHandle, isSelectedItem);
    }

    private boolean enableVFOnRender(long renderHandle, @NonNull ConfFaceMakeupItem selectedItem,
                                     boolean isSelectedItem) {
        // Missing data triggers a download and returns false. The filter is applied later from
        // onItemDataDownloaded, once that item's download arrives and it is still selected.
        boolean isDataReady = mFaceMakeupMgr.isItemDataReady(selectedItem.getType(),
                selectedItem.getIndex());
        if (!isDataReady) {
            ZMLog.i(TAG, "enableVFOnRender, data is not ready, start downloading");
            mFaceMakeupMgr.DownloadData(selectedItem.getType(), selectedItem.getIndex());
            return false;
        }

        ZMLog.i(TAG, "enableVFOnRender");
        boolean isCustomFilter = mFaceMakeupMgr.isCustomFilter(selectedItem.getType());
        // Non-custom filters pass 0 by 0 and an empty array. Only custom filters decode the item's
        // image, which fills width and height through the two-element wnh array; for example, a 64
        // by 32 image gives wnh {64, 32}.
        int width = 0;
        int height = 0;
        int[] data = new int[0];
        if (isCustomFilter) {
            int[] wnh = new int[2];
            data = ZmVideoEffectsMgr.getInstance().decodeImage(selectedItem.getData(), wnh);
            width = wnh[0];
            height = wnh[1];
            ZMLog.i(TAG, "enableVFOnRender, custom filter, width=" + width + ", height=" + height);
        }
        boolean ret = enableVFOnRenderImpl(renderHandle, selectedItem.getType(),
                selectedItem.getIndex(), isSelectedItem, width, height, data);
        return ret;
    }

    public boolean onItemDataDownloaded(int type, int index, long handle) {
        if (mSelectedItem == null) {
            return false;
        }
        // A download for any item other than the current selection is ignored, so an item the user
        // has since moved away from is not applied.
        if (type != mSelectedItem.getType() || index != mSelectedItem.getIndex()) {
            return false;
        }
        updateItemData(type, index);
        applyItem(mSelectedItem, handle);

        return true;
    }

    @NonNull
    public List<ConfFaceMakeupItem> getItemData() {
        return mData;
    }

    private void updateItemData(int type, int index) {
        // Copies the downloaded data into every listed item with the same type and index, not only
        // into the selected one.
        for (ConfFaceMakeupItem item : mData) {
            if (item.getType() == type && item.getIndex() == index) {
                ConfFaceMakeupItem dlItem = mFaceMakeupMgr.getItem(type, index);
                if (dlItem != null) {
                    item.setData(dlItem.getData());
                }
            }
        }
    }

    @Nullable
    private ConfFaceMakeupItem getPrevSelectedItem() {
        // An empty list is rebuilt first so the search has items to match; the rebuild also clears
        // mSelectedItem.
        if (mData.isEmpty()) {
            reloadData();
        }

        int prevSelectedType = getPrevSelectedItemTypeImpl();
        int prevSelectedIndex = getPrevSelectedItemIndexImpl();
        // A value of -1 from either native getter means there is no previous selection to restore.
        if (prevSelectedType == -1 || prevSelectedIndex == -1) {
            return null;
        }

        for (ConfFaceMakeupItem item : mData) {
            if (item.getType() == prevSelectedType && item.getIndex() == prevSelectedIndex) {
                return item;
            }
        }

        return null;
    }

    /**
     * These native methods need their native library loaded before any call; otherwise the JVM
     * throws UnsatisfiedLinkError.
     */
    private native int getPrevSelectedItemTypeImpl();

    private native int getPrevSelectedItemIndexImpl();

    private native boolean enableVFOnRenderImpl(long renderHandle, int filterType, int filterId,
                                                boolean isSelectedItem, int width, int height,
                                                @NonNull int[] data);

    private native boolean disableVFOnRenderImpl(long renderHandle, boolean isSelectedItem);
}
