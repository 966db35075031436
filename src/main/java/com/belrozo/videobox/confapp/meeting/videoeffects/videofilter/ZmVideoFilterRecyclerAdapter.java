/*
 * Shows the video-filter choices held by ZmVideoFilterMgr in a RecyclerView, filling each row from
 * one layout through ViewHolder.bind. The adapter keeps no list of its own. Both getItemCount and
 * onBindViewHolder read the manager's item data on every call, so that list must not change size
 * without the adapter being notified. Taps on a row or on its delete icon go to the single
 * OnItemClickListener set through setOnItemClickListener. After a row tap, the item's accessible
 * name is announced when spoken feedback is on.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr;

import java.util.List;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class ZmVideoFilterRecyclerAdapter extends RecyclerView.Adapter<ZmVideoFilterRecyclerAdapter.ViewHolder> {
    /**
     * Read at tap time rather than at bind time, so a listener set or cleared after binding still
     * applies to rows already on screen; while it is null, taps do nothing.
     */
    @Nullable
    private OnItemClickListener mListener;

    /**
     * Looks up its four child views by id once, when the holder is created; any of them is null if
     * the inflated layout lacks that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        public ImageView mImage;

        @Nullable
        public TextView mTxtName;

        @Nullable
        public ImageView mBtnDelete;

        @Nullable
        public ProgressBar mProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mImage = itemView.findViewById(R.id.image);
            this.mTxtName = itemView.findViewById(R.id.name);
            this.mBtnDelete = itemView.findViewById(R.id.btnDelete);
            this.mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        /**
         * Changes nothing unless all four child views and the image's context are present, so a
         * holder with a missing view keeps whatever it showed before.
         */
        public void bind(@NonNull ConfFaceMakeupItem item) {
            TextView textView = this.mTxtName;
            ImageView imageView = this.mImage;
            if (textView != null && imageView != null) {
                ImageView imageView2 = this.mBtnDelete;
                if (imageView2 != null) {
                    ProgressBar progressBar = this.mProgressBar;
                    if (progressBar != null) {
                        Context context = imageView.getContext();
                        if (context == null) {
                            return;
                        }
                        // Visibility depends only on the manager's canRemoveItem, not on the item,
                        // so every row shows or hides its delete icon together.
                        imageView2.setVisibility(ZmVideoFilterMgr.getInstance().canRemoveItem() ? View.VISIBLE : View.GONE);
                        // Only the "none" entry shows a text label; every other entry is
                        // image-only.
                        if (item.isNoneBtn()) {
                            this.mTxtName.setVisibility(View.VISIBLE);
                            this.mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
                        } else {
                            this.mTxtName.setVisibility(View.GONE);
                        }
                        // The add and none entries load a drawable resource id; real filters load
                        // their thumbnail.
                        if (item.isAddBtn() || item.isNoneBtn()) {
                            Glide.with(context).load(Integer.valueOf(item.getDrawableRes())).into(this.mImage);
                        } else {
                            Glide.with(context).load(item.getThumbnail()).into(this.mImage);
                        }
                        // While FaceMakeupDataMgr reports this item's type and index as
                        // downloading, the spinner shows and the image is dimmed to half opacity;
                        // otherwise the image is fully opaque.
                        if (FaceMakeupDataMgr.getInstance().isDownloadingData(item.getType(), item.getIndex())) {
                            this.mProgressBar.setVisibility(View.VISIBLE);
                            this.mImage.setAlpha(0.5f);
                        } else {
                            this.mProgressBar.setVisibility(View.GONE);
                            this.mImage.setAlpha(1.0f);
                        }
                        this.mImage.setSelected(item.isSelected());
                        this.itemView.setSelected(item.isSelected());
                        // The name is copied into the accessible name so the row's tap handler can
                        // announce it later.
                        String name = item.getName();
                        item.setAccName(name);
                        this.mImage.setContentDescription(name);
                    }
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<ConfFaceMakeupItem> items = ZmVideoFilterMgr.getInstance().getItemData();
        if (position < items.size()) {
            ConfFaceMakeupItem item = items.get(position);
            if (item != null) {
                holder.bind(item);
                // The item captured here is the one bound now; a later rebind replaces this
                // listener with one for the new item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (ZmVideoFilterRecyclerAdapter.this.mListener != null) {
                            ZmVideoFilterRecyclerAdapter.this.mListener.onItemClick(item);
                            ZmVideoFilterRecyclerAdapter.this.announceOnClickOption(holder.itemView, item.getAccName());
                        }
                    }
                });
                // Removal reports no item, so the listener must work out on its own what to
                // remove.
                View view = holder.mBtnDelete;
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view2) {
                            if (ZmVideoFilterRecyclerAdapter.this.mListener != null) {
                                ZmVideoFilterRecyclerAdapter.this.mListener.onItemRemove();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_view_video_effect_item, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return ZmVideoFilterMgr.getInstance().getItemData().size();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull ConfFaceMakeupItem confFaceMakeupItem);

        void onItemRemove();
    }

    /**
     * Speaks the given name, inserted into a string resource, only when spoken feedback is enabled
     * for the view's context.
     */
    private void announceOnClickOption(@NonNull View hostView, @NonNull String speakText) {
        Context appCtx;
        if (((appCtx = hostView.getContext()) != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(appCtx))) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(hostView, appCtx.getString(R.string.zm_accessibility_region_country_code_selected_46328, speakText));
        }
    }
}
