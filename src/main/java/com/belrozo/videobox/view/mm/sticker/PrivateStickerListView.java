/*
 * Shows stickers in a five-column grid and acts as its own adapter's action listener. Taps go to
 * the external OnStickerClickListener, and presses in portrait open a StickerPreviewHelper
 * preview. Touch events on the previewed item close that preview when the finger lifts or leaves
 * the item. Download callbacks refresh the matching item and redraw an open preview of that
 * sticker. While a preview is showing, touch interception is turned off so the pressed item keeps
 * getting its events.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.GridItemDecoration;
import us.zoom.proguard.StickerInfo;
import us.zoom.videomeetings.R;

public class PrivateStickerListView extends RecyclerView implements StickerAdapter.OnStickerActionListener {

    private static final String TAG = "PrivateStickerListView";

    /**
     * Read only once, in initView, when the GridLayoutManager is built, so changing it later does
     * not change the column count.
     */
    private int spanCount = 5; // 每行显示 5 个

    @Nullable
    private StickerPreviewHelper previewHelper;

    @Nullable
    private StickerAdapter adapter;

    @Nullable
    private OnStickerClickListener stickerClickListener;

    public PrivateStickerListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PrivateStickerListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PrivateStickerListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from every constructor, so the helper, adapter and layout exist before any sticker is
     * submitted. The item decoration adds transparent gaps of 25 horizontally and 16 vertically.
     */
    private void initView() {
        previewHelper = new StickerPreviewHelper(getContext());
        // 贴纸数据适配器
        adapter = new StickerAdapter(getContext());
        adapter.setOnStickerListener(this);
        setAdapter(adapter);

        setLayoutManager(new GridLayoutManager(getContext(), spanCount));

        addItemDecoration(new GridItemDecoration.Builder(getContext())
                .setColorResource(R.color.zm_transparent)
                .setHorizontalSpan(25)
                .setVerticalSpan(16)
                .setShowLastLine(false)
                .build());
    }

    /**
     * Copies the caller's list into a new ArrayList before handing it to the adapter, so later
     * changes to the caller's list do not change the submitted one. A null list throws from
     * addAll.
     */
    public void submitStickers(List<StickerInfo> stickers) {
        if (adapter != null) {
            List<StickerInfo> list = new ArrayList<>();
            list.addAll(stickers);
            adapter.submitList(list);
        }
    }

    /**
     * Only result 0 is handled. The id is mapped to a sticker key, and the fallback lookup is used
     * when the first one gives null or empty; with no key nothing happens.
     */
    public void onStickerDownloaded(String id, int result) {
        if (result != 0) {
            return;
        }
        ZMLog.i(TAG, "onStickerDownloaded id: %s", id);
        String stickerKey = StickerUtils.findStickerKey(id);
        if (ZmStringUtils.isEmptyOrNull(stickerKey)) {
            stickerKey = StickerUtils.findFallbackStickerKey(id);
        }
        if (ZmStringUtils.isEmptyOrNull(stickerKey)) {
            return;
        }
        refreshSticker(stickerKey);
        if (previewHelper != null && previewHelper.isShowing()
                && ZmStringUtils.isSameString(stickerKey, previewHelper.getPreviewStickerId())) {
            // The holder is looked up by an item id equal to the key's hashCode, so it is found
            // only when the adapter reports item ids that way. With no matching holder, the open
            // preview is left as it was.
            ViewHolder viewHolder = findViewHolderForItemId(stickerKey.hashCode());
            if (viewHolder != null) {
                previewHelper.showPreview(viewHolder.itemView, stickerKey);
            }
        }
    }

    private void refreshSticker(@NonNull String key) {
        StickerAdapter stickerAdapter = adapter;
        if (stickerAdapter != null) {
            stickerAdapter.notifyStickerChanged(key);
        }
    }

    public void setOnStickerClickListener(@Nullable OnStickerClickListener listener) {
        stickerClickListener = listener;
    }

    /**
     * Clicks are ignored when no listener is set, and so are views whose tag is not a StickerInfo.
     */
    @Override
    public void onStickerClick(View view) {
        if (stickerClickListener == null) {
            return;
        }
        Object object = view.getTag();
        if (object instanceof StickerInfo) {
            StickerInfo sticker = (StickerInfo) object;
            stickerClickListener.onStickerClick(sticker);
        }
    }

    /**
     * Previews open only in portrait. The pressed background set here is put back to the normal
     * background in onStickerTouch when the preview closes.
     */
    @Override
    public void onStickerPressed(View view) {
        Context context = getContext();
        if (context != null && ZmUIUtils.isPortraitMode(context)) {
            Object object = view.getTag();
            if (object instanceof StickerInfo) {
                StickerInfo sticker = (StickerInfo) object;
                if (previewHelper != null) {
                    previewHelper.showPreview(view, sticker.getStickerId());
                    view.setBackgroundResource(R.drawable.zm_mm_private_sticker_press_bg);
                }
            }
        }
    }

    /**
     * Only touches on the item whose sticker id matches the previewed id do anything. ACTION_UP
     * always closes the preview. Any other action closes it only when the raw pointer position,
     * cut to whole pixels, falls outside the view's global visible rect.
     */
    @Override
    public void onStickerTouch(View view, MotionEvent event) {
        Object object = view.getTag();
        if (!(object instanceof StickerInfo)) {
            return;
        }
        StickerInfo sticker = (StickerInfo) object;
        if (sticker.getStickerId() == null || previewHelper == null
                || !sticker.getStickerId().equals(previewHelper.getPreviewStickerId())) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            previewHelper.dismissPreview();
            view.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
        } else {
            // 手指逸出控件, 取消预览
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                previewHelper.dismissPreview();
                view.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
            }
        }
    }

    /**
     * Returning false keeps the list from taking over the gesture as a scroll. Moves then keep
     * reaching the pressed item, so onStickerTouch can close the preview.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (previewHelper != null && previewHelper.isShowing()) {
            // 预览显示时不拦截触摸事件
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    public interface OnStickerClickListener {
        void onStickerClick(StickerInfo stickerInfo);
    }
}
