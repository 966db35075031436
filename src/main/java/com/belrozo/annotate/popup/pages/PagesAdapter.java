/*
 * Binds page thumbnails for the pages list, where each entry is either a create-page placeholder
 * or a real page. The placeholder shows only the add view on its own background; a real page gets
 * its bitmap from the annotation manager by page id, and its reload, loading and delete icons
 * follow its status. The current page id and the delete permission are set from outside, and each
 * setter rebinds every row so selection and delete icons stay consistent. Taps on the delete and
 * reload icons are registered as child clicks for the host to handle.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.videomeetings.R;

class PagesAdapter extends BaseQuickAdapter<AnnoNewPageInfo, BaseViewHolder> {
    /**
     * -1 until set, so no real page is selected unless one has id -1.
     */
    private long mCurrentPageId = -1L;
    private boolean canDelete = false;
    /**
     * When true, every inflated row is stretched to the parent's width.
     */
    private boolean childMatchParent;

    public PagesAdapter(boolean childMatchParent) {
        super(R.layout.zm_whiteboard_popup_pages_item, new ArrayList<>());
        this.childMatchParent = childMatchParent;
        addChildClickViewIds(R.id.ivDelete);
        addChildClickViewIds(R.id.ivReload);
    }

    /**
     * Counts real pages, skipping placeholders; three pages plus one create entry gives 3.
     */
    private int noAddDataSize() {
        int size = 0;
        for (AnnoNewPageInfo pageInfo : getData()) {
            if (!pageInfo.isCreatePage()) {
                size++;
            }
        }
        return size;
    }

    @NonNull
    @Override
    public BaseViewHolder createBaseViewHolder(@NonNull ViewGroup parent, int layoutResId) {
        View view = inflateView(parent, layoutResId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Rows whose inflated view has no layout params keep their inflated size.
        if (params != null) {
            if (childMatchParent) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        return createBaseViewHolder(view);
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    public void setCurrentPageId(long currentPageId) {
        this.mCurrentPageId = currentPageId;
        notifyDataSetChanged();
    }

    public long getCurrentPageId() {
        return mCurrentPageId;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @Nullable AnnoNewPageInfo item) {
        if (item == null) {
            return;
        }
        ImageView whiteboardThumbnail = helper.getView(R.id.whiteboardThumbnail);
        View ivDelete = helper.getView(R.id.ivDelete);
        View addNew = helper.getView(R.id.addNew);
        View ivReload = helper.getView(R.id.ivReload);
        View flLoading = helper.getView(R.id.flLoading);
        boolean isCreatePage = item.isCreatePage();
        // Recycled views may carry a real page's image and description, so both are cleared for
        // the placeholder.
        if (isCreatePage) {
            showView(addNew, true);
            whiteboardThumbnail.setImageBitmap(null);
            whiteboardThumbnail.setContentDescription(null);
            showView(ivDelete, false);
            showView(ivReload, false);
            showView(flLoading, false);
            helper.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_new_bg);
            helper.itemView.setSelected(false);
        } else {
            showView(addNew, false);
            if (whiteboardThumbnail != null) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                ZmAnnotationMgr zmAnnotationMgr = ZmAnnotationMgr.getInstance();
                if (zmAnnotationMgr != null) {
                    // A missing bitmap for this page id gets the failure description instead of
                    // the position-based one.
                    Bitmap wbBitmap = zmAnnotationMgr.getCloudWhiteboardPageMgr().getAnnoPageBitmapInfos().getShowPageBitmap(item.getPageId());
                    if (wbBitmap != null) {
                        int position = helper.getBindingAdapterPosition();
                        whiteboardThumbnail.setImageBitmap(wbBitmap);
                        // The adapter position is formatted into the accessibility text describing
                        // the page's order.
                        whiteboardThumbnail.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_sort_289013, position));
                    } else {
                        whiteboardThumbnail.setImageBitmap(null);
                        whiteboardThumbnail.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                    }
                } else {
                    whiteboardThumbnail.setImageBitmap(null);
                    whiteboardThumbnail.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                }
            }
            // Status 3 shows the reload icon and status 2 shows the loading overlay; other
            // statuses hide both.
            showView(ivReload, item.getWbPageStatus() == 3);
            showView(flLoading, item.getWbPageStatus() == 2);
            // Delete needs status 1, permission, and more than one real page; with one real page
            // and a create entry the count is 1, so the last page cannot be deleted.
            showView(ivDelete, item.getWbPageStatus() == 1 && canDelete && noAddDataSize() > 1);
            helper.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_bg);
            // Only the row whose id equals mCurrentPageId is drawn selected.
            helper.itemView.setSelected(item.getPageId() == mCurrentPageId);
        }
    }

    private void showView(@Nullable View view, boolean show) {
        if (view == null) {
            return;
        }
        // GONE also removes the view from layout, so hidden icons take no space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
