/*
 * Keeps the process-wide list of virtual background choices and the current selection, and turns a
 * chosen item into native render calls. reloadData builds the list in a fixed order: an optional
 * none entry, an optional add entry, the blur entry, then the images reported by
 * VideoBackgroundImageMgr. init then picks the starting item from the natively stored previous
 * choice. Selecting, adding and removing all end in onSelectItem, which moves the selected flag
 * and calls applyItem, and applyItem dispatches to one of three native methods. The list and the
 * selection are shared with the UI through getItemData, and the conference context decides which
 * entries exist and which can be removed.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import app.helpers.BuilderAppender;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.util.ZMAppPropDataHelper;
import com.belrozo.videobox.util.ZMVideoSettingsHelper;
import com.belrozo.videobox.util.DocumentOpener;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmVirtualBackgroundMgr {
    private static final String TAG = "ZmVirtualBackgroundMgr";
    /**
     * image's max size
     */
    private static final int VB_IMAGE_COMPRESS_THRESHOLD = 2048 * 1024;

    /**
     * Prefix for temporary image copies; the adapter also replaces any item name starting with it
     * by a generic accessibility label.
     */
    public static final String TEMP_IMAGE_PREFIX = "zmvb";

    /**
     * Tip type for checkShowForceVBTips; this tip is shown at most once, guarded by a stored
     * boolean flag.
     */
    public static final int TIP_TYPE_ADMIN_ENABLE_VB = 1;

    /**
     * join without video by force vb
     */
    public static final int TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB = 2;

    /**
     * Eagerly created single instance, so the manager and the adapter always work on the same list
     * and selection.
     */
    private static final ZmVirtualBackgroundMgr ourInstance = new ZmVirtualBackgroundMgr();

    /**
     * The item whose selected flag is set; onSelectItem compares against it to skip re-applying
     * the same item.
     */
    @Nullable
    private ConfVideoBackgroundItem mSelectedItem;

    /**
     * The adapter reads this same list object, so its order is the order shown on screen.
     */
    @NonNull
    private List<ConfVideoBackgroundItem> mData = new ArrayList<>();

    /**
     * Set after the first checkDisableVBAccordingToLifecycle pass and never reset in this class,
     * so that check runs once per instance.
     */
    private boolean mIsVBLifecycleChecked = false;
    // whether to intercept virtual background
    private boolean mIsInterceptVB = false;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private ZmVirtualBackgroundMgr() {
    }

    public static ZmVirtualBackgroundMgr getInstance() {
        return ourInstance;
    }

    /**
     * re-init data and default selected item
     */
    public void init() {
        // Order matters: the list must be filled before initDefaultItem can match the stored
        // previous choice against it.
        reloadData();
        initDefaultItem();
    }

    public void cleanUp() {
        // Only clears Java state and makes no native call, so whatever effect was last applied to
        // a render is left as it is.
        mData.clear();
        mSelectedItem = null;
    }

    public boolean isWebEnableVB() {
        // With no conference context, VB is reported as disabled.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isVideoVirtualBkgndEnabled();
    }

    private void initDefaultItem() {
        // If no previous choice resolves to an item, the selection stays null and no render call
        // is made; otherwise the item is applied with render handle 0.
        ConfVideoBackgroundItem defaultItem = getPrevSelectedItem();
        if (defaultItem != null) {
            onSelectItem(defaultItem, 0L);
        }
    }

    /**
     * load virtual background items
     */
    public void reloadData() {
        // Starts from an empty list and no selection, so repeated reloads never duplicate entries.
        cleanUp();

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext != null) {
            // The none entry exists only when a context is present and VB is not forced on, so
            // under forced VB the list offers no way to turn the background off.
            if (!confContext.isForceEnableVideoVirtualBkgnd()) {
                ConfVideoBackgroundItem confBackgroundItem = new ConfVideoBackgroundItem();
                confBackgroundItem.setNoneBtn(true);
                confBackgroundItem.setDrawableRes(R.drawable.zm_ic_vb_none);
                confBackgroundItem.setName(VideoBoxApplication.getNonNullInstance().getString(
                        R.string.zm_lbl_virtual_background_none_item_262452));
                mData.add(confBackgroundItem);
            }
        }

        // The add entry, when permitted, sits after none and before blur.
        checkLoadAddBtn();

        ConfVideoBackgroundItem item = new ConfVideoBackgroundItem();
        item.setBlurBtn(true);
        item.setDrawableRes(R.drawable.zm_ic_vb_blur);
        item.setName(VideoBoxApplication.getNonNullInstance().getString(
                R.string.zm_lbl_virtual_background_blur_item_262452));
        mData.add(item);

        // Image items always come last, after the built-in entries.
        checkLoadItems();
    }

    /**
     * Only the first path in pathList is used. The image is compressed into a temporary copy,
     * registered with the native image manager, appended to the list and then selected.
     */
    public boolean onAddItem(@NonNull ArrayList<String> pathList, long renderUnitHandle) {
        ZMLog.i(TAG, "onAddItem");
        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return false;
        }
        // Refuses to add while the list is empty, that is, before reloadData has run.
        if (mData.size() <= 0) {
            return false;
        }
        if (pathList.isEmpty()) {
            return false;
        }

        String bmpPath = pathList.get(0);
        if (bmpPath == null) {
            return false;
        }
        ZMLog.i(TAG, "onAddItem, before copy");
        String dstPath = DocumentOpener.copyCompressedImage(bmpPath, TEMP_IMAGE_PREFIX, VB_IMAGE_COMPRESS_THRESHOLD, 1024 * 1200);
        ZMLog.i(TAG, "onAddItem, java copy finished");
        ConfVideoBackgroundItem customItem = vbImageMgr.addCustomImage(dstPath);
        ZMLog.i(TAG, "onAddItem, cpp copy finished");
        // dstPath is deleted as soon as addCustomImage returns, whether or not it produced an
        // item.
        ZmFileUtils.deleteFile(dstPath);
        ZMLog.i(TAG, "onAddItem, temp file deleted");
        if (customItem == null) {
            return false;
        }

        // The new item goes to the end of the list and is applied to renderUnitHandle through
        // onSelectItem.
        mData.add(customItem);

        return onSelectItem(customItem, renderUnitHandle);
    }

    /**
     * Returns false with no render call when the item equals the current selection. Otherwise it
     * clears the old flag, flags the new item and applies it.
     */
    public boolean onSelectItem(@NonNull ConfVideoBackgroundItem item, long renderUnitHandle) {
        ZMLog.i(TAG, "onSelectItem");
        if (item.equals(mSelectedItem)) {
            return false;
        }

        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }
        mSelectedItem = item;
        mSelectedItem.setSelected(true);
        applyItem(mSelectedItem, renderUnitHandle);

        return true;
    }

    public boolean onRemoveItem(@NonNull ConfVideoBackgroundItem item, long renderUnitHandle) {
        ZMLog.i(TAG, "onRemoveItem");

        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return false;
        }

        // indexOf gives -1 for an item not in the list, and index 0 is the first built-in entry;
        // both are rejected by the check below.
        int pos = mData.indexOf(item);

        if (pos <= 0) {
            return false;
        }

        mData.remove(pos);
        // Removes the native image record by path after the list entry is gone.
        vbImageMgr.removeItem(item.getPath());

        // Removing an item that is not selected leaves the current effect untouched.
        if (!item.equals(mSelectedItem)) {
            return true;
        }

        // The entry just before the removed one takes over. For example, removing the selected
        // item at index 3 selects the item now at index 2; pos is at least 1 here, so pos - 1 is
        // always in range.
        ConfVideoBackgroundItem newSelect = mData.get(pos - 1);

        if (newSelect == null) {
            return false;
        }

        return onSelectItem(newSelect, renderUnitHandle);
    }

    public void interceptVB(boolean vbEnable) {
        // While true, applyVBOnRender does nothing and reports false.
        mIsInterceptVB = vbEnable;
    }

    /**
     * Re-applies the stored previous choice to the given render without changing mSelectedItem,
     * then reports whether the session says background replacement is open.
     */
    public boolean applyVBOnRender(long renderUnitHandle) {
        if (mIsInterceptVB) {
            return false;
        }
        ZMLog.i(TAG, "applyVBOnRender");
        ConfVideoBackgroundItem item = getPrevSelectedItem();

        if (item != null) {
            applyItem(item, renderUnitHandle);
        }

        return isVBApplied();
    }

    private boolean isVBApplied() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.isSmartVideoReplaceBackgroundOpened();
    }

    /**
     * When the studio effect policy is 2 and the launch reason is none of the listed values, VB is
     * disabled with render handle 0.
     */
    public void checkDisableVBAccordingToLifecycle() {
        if (mIsVBLifecycleChecked) {
            return;
        }

        int lifecycle = ZMVideoSettingsHelper.getStudioEffectPolicy();

        if (lifecycle == 2) {
            ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, lifecycle=" + lifecycle);
            ConfInstMgr confInstMgr = ConfInstMgr.getInstance();
            IDefaultConfContext defaultConfContext = confInstMgr.getDefaultConfContext();
            if (defaultConfContext != null) {
                int mLaunchReason = defaultConfContext.getLaunchReason();
                ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, launchReason=" + mLaunchReason);
                if (mLaunchReason != 6 && mLaunchReason != 5 && mLaunchReason != 7 && mLaunchReason != 8
                        && mLaunchReason != 10 && mLaunchReason != 11 && mLaunchReason != 12) {
                    disableVBOnRender(0L, true);
                }
            }
        }
        // Set even when the policy differs or there is no context, so a missing context is never
        // retried.
        mIsVBLifecycleChecked = true;
    }

    /**
     * Shows a tip only when VB is forced on, the activity is a ZmBaseConfActivity and tips may be
     * shown. The admin tip is limited to one showing by a stored flag, and the stop-video tip
     * appears only when the context reports a join without video.
     */
    public void checkShowForceVBTips(@Nullable ZMActivity activity, int tipType) {

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null || !confContext.isForceEnableVideoVirtualBkgnd()) {
            return;
        }

        if (!(activity instanceof ZmBaseConfActivity)) {
            return;
        }

        if (!MeetingUtil.canShowTips()) {
            return;
        }

        String tipString = null;

        if (tipType == TIP_TYPE_ADMIN_ENABLE_VB) {
            // the admin-enabled VB tip is shown only once
            ZMAppPropDataHelper.BooleanQueryResult boolQueryResult =
                    ZMAppPropDataHelper.getInstance()
                            .getBooleanValue("android.prop.key.one.time.tip.admin.enable.vb");

            boolean isTipShowed = false;
            // A failed query counts as never shown, so the tip is shown and the flag is then
            // written.
            if (boolQueryResult.isSuccess()) {
                isTipShowed = boolQueryResult.getResult();
            }

            if (!isTipShowed) {
                tipString = activity.getString(R.string.zm_tip_vb_enabled_by_admin_257657);
                // The flag is written before showing, so later calls skip this tip even if showing
                // it fails.
                ZMAppPropDataHelper.getInstance().setBooleanValue("android.prop.key.one.time.tip.admin.enable.vb", true);
            }
        } else if (tipType == TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB) {
            if (confContext.isJoinWithoutVideoByForceVB()) {
                tipString = activity.getString(R.string.zm_tip_video_stopped_because_of_no_vb_257657);
            }
        }

        if (tipString != null) {
            // Both tip types are shown under the same tag and with a duration argument of 3000.
            TipDialogUtils.showTip(activity.getSupportFragmentManager(), TipMessageType.TIP_HOST_FORCE_VB.name(), null, tipString, 3000);
        }
    }


    /**
     * Adds the add button when the user is allowed to add items
     */
    private void checkLoadAddBtn() {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }

        // The add entry needs both the add capability and the allow-user-add setting.
        if (!confContext.canAddVBImageVideo()) {
            return;
        }
        if (!confContext.isAllowUserAddVBItems()) {
            return;
        }
        ConfVideoBackgroundItem item = new ConfVideoBackgroundItem();
        item.setAddBtn(true);
        item.setDrawableRes(R.drawable.zm_ic_vb_add);
        item.setName(VideoBoxApplication.getNonNullInstance().getString(
                R.string.zm_btn_add_33300));
        mData.add(item);
    }

    private void checkLoadItems() {
        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return;
        }
        // Refreshes before reading the count, so the count and the indexed reads come from the
        // same fresh state; null items are skipped.
        vbImageMgr.refreshData();

        int count = vbImageMgr.getItemCount();
        for (int i = 0; i < count; i++) {
            ConfVideoBackgroundItem item = vbImageMgr.getItemByIndex(i);
            if (item != null) {
                mData.add(item);
            }
        }
    }

    private void applyItem(@NonNull ConfVideoBackgroundItem item, long renderUnitHandle) {
        // None disables VB, blur enables blur, and every other item is applied as an image by its
        // path.
        if (item.isNoneBtn()) {
            disableVBOnRender(renderUnitHandle, true);
        } else if (item.isBlurBtn()) {
            enableBlurVBOnRender(renderUnitHandle, true);
        } else {
            enableImageVBOnRender(renderUnitHandle, item.getPath(), true);
        }

    }

    private void disableVBOnRender(long renderUnitHandle, boolean enable) {
        ZMLog.i(TAG, "disableVBOnRender");
        disableVBImpl(renderUnitHandle, enable);
    }

    private void enableBlurVBOnRender(long renderUnitHandle, boolean enable) {
        ZMLog.i(TAG, "enableBlurVBOnRender");
        enableBlurVBImpl(renderUnitHandle, enable);
    }

    private void enableImageVBOnRender(long renderUnitHandle, @Nullable String imagePath, boolean isStaticBk) {
        // A null or empty path makes no native call.
        if (ZmStringUtils.isEmptyOrNull(imagePath)) {
            return;
        }

        // decodeImage fills wh with width then height and returns the pixels as ARGB ints, which
        // are passed on with the path as the image tag.
        int[] wh = new int[2];
        int[] argb = ZmVideoEffectsMgr.getInstance().decodeImage(imagePath, wh);

        ZMLog.i(TAG, "enableImageVBOnRender, send image pixels to vpp");
        enableImageVBImpl(renderUnitHandle, isStaticBk, argb, wh[0], wh[1], imagePath);

    }

    /**
     * Finds the force, blur and none entries and any item whose path equals the stored image path,
     * then lets the stored type decide. Type 2 gives blur. Type 1 gives the path match, or null if
     * nothing matched. Any other type gives the force item, or blur if there is none, when VB is
     * forced, and otherwise the none entry. For example, stored type 0 without forced VB returns
     * none even when a path matched.
     */
    @Nullable
    private ConfVideoBackgroundItem getPrevSelectedItem() {
        // if not initialized, re-init
        if (mData.isEmpty()) {
            // reloadData also clears mSelectedItem, so a later onSelectItem starts with no
            // previous item to unflag.
            reloadData();
        }

        String prevSelectedImagePath = ZmStringUtils.safeString(getPrevSelectedImageImpl());

        ConfVideoBackgroundItem selectedItem = null;

        ConfVideoBackgroundItem blurBtnItem = null;
        ConfVideoBackgroundItem noneBtnItem = null;
        ConfVideoBackgroundItem forceItem = null;
        for (ConfVideoBackgroundItem item : mData) {

            // If several items carry the same flag, the last one in list order wins.
            if (item.isForceSelectedVB()) {
                forceItem = item;
            }

            item.isOnZoomSummitVB();
            item.isBrandingVB();

            if (item.isBlurBtn()) {
                blurBtnItem = item;
            }

            if (item.isNoneBtn()) {
                noneBtnItem = item;
            }

            // An empty stored path matches no item.
            if (!prevSelectedImagePath.isEmpty() && prevSelectedImagePath.equals(item.getPath())) {
                selectedItem = item;
            }
        }

        int selectedType = getPrevSelectedVBTypeImpl();

        // prefer to use blur
        if (selectedType == 2) {
            selectedItem = blurBtnItem;
        } else if (selectedType != 1) {
            // prefer to use NO VB
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext != null && confContext.isForceEnableVideoVirtualBkgnd()) {
                //try to use force VB, otherwise blur
                if (forceItem != null) {
                    selectedItem = forceItem;
                } else {
                    selectedItem = blurBtnItem;
                }
            } else {
                selectedItem = noneBtnItem;
            }
        }

        return selectedItem;
    }

    @NonNull
    public List<ConfVideoBackgroundItem> getItemData() {
        return mData;
    }

    /**
     * Allowed only in edit mode, for items that are not built-in, admin-added, forced or otherwise
     * special, and only when the context permits removal. When VB is locked, items of type 0 or 2
     * are kept as well.
     */
    public boolean canRemoveItem(@Nullable ConfVideoBackgroundItem item) {
        if (!ZmVideoEffectsMgr.getInstance().isInEditMode()) {
            return false;
        }
        if (item == null) {
            return false;
        }

        // you can't remove none, add, blur
        if (item.isNoneBtn() || item.isAddBtn() || item.isBlurBtn()
                || item.isAdminAddedVB() || item.isForceSelectedVB() || item.isOnZoomSummitVB() || item.isBrandingVB()) {
            return false;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return false;
        }

        if (!confContext.canRemoveVBImageVideo()) {
            return false;
        }

        if (!confContext.isVideoVirtualBkgndLocked()) {
            return true;
        }

        int type = item.getType();
        if (type == 0) {
            return false;
        }

        if (type == 2) {
            return false;
        }

        return true;
    }

    /**
     * Wraps the native handle in a new object on every call, and returns null when there is no
     * session or the handle is 0.
     */
    @Nullable
    public VideoBackgroundImageMgr getVBImageMgr() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return null;
        }
        long obj = videoSessionMgr.getVideoBgImageMgrHandle();
        if (obj == 0L) {
            return null;
        }
        return new VideoBackgroundImageMgr(obj);
    }

    @Nullable
    private native String getPrevSelectedImageImpl();

    private native int getPrevSelectedVBTypeImpl();

    /**
     * disable virtual background
     */
    private native boolean disableVBImpl(long renderUnitHandle, boolean isSmartVBDisabled);

    /**
     * enable blur virtual background
     */
    private native boolean enableBlurVBImpl(long renderUnitHandle, boolean isFixedBlurMode);

    /**
     * enable image virtual background
     *
     * @param imageData            decoded image pixels
     * @param imageWidth           the width of corresponding image
     * @param imageHeight          the height of corresponding image
     * @param imageUnique_id_tags: image path
     */
    private native boolean enableImageVBImpl(long renderUnitHandle, boolean isFixedBackground,
                                             @NonNull int[] imageData, int imageWidth, int imageHeight, @NonNull String imageUnique_id_tags);
}
