/*
 * Adapts the studio-effect items held by ZmStudioEffectMgr to a RecyclerView and picks one of
 * three view types per position: title, color (items whose category is 4) or normal. Title rows
 * inflate the title layout into a TitleViewHolder. Color and normal rows both inflate the shared
 * effect-item layout into a NormalViewHolder. Each holder's bind fills its views from one
 * ConfFaceMakeupItem, and OnItemClickListener declares the click and remove callbacks a host can
 * implement.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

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
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr;

import java.util.List;

import us.zoom.videomeetings.R;

public class ZmStudioEffectRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ZmStudioEffectRecyclerAdapter";

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. Any id
     * other than the title and color ids is built as a normal item.
     */
    private static final int TYPE_TITLE_ITEM = 0;

    private static final int TYPE_NORMAL_ITEM = 1;

    private static final int TYPE_COLOR_ITEM = 2;

    @Nullable
    private OnItemClickListener mListener;

    public ZmStudioEffectRecyclerAdapter() {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ZmStudioEffectMgr effectMgr = ZmStudioEffectMgr.getInstance();
        List<ConfFaceMakeupItem> data = effectMgr.getItemData();

        // Defaults to the normal type, which is also what positions past the end of the manager's
        // list receive.
        int result = TYPE_NORMAL_ITEM;
        if (position >= data.size()) {
            return result;
        }

        ConfFaceMakeupItem item = data.get(position);
        // The title check comes first, so a title item whose category is 4 still gets the title
        // type.
        if (item.isTitle()) {
            result = TYPE_TITLE_ITEM;
        } else if (item.getCategory() == 4) {
            result = TYPE_COLOR_ITEM;
        }

        return result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Color items share the normal layout and holder. Their separate type id still makes
        // RecyclerView pool and recycle them apart from normal items.
        if (viewType == TYPE_TITLE_ITEM) {
            view = inflater.inflate(R.layout.zm_view_video_effect_title_item, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == TYPE_COLOR_ITEM) {
            view = inflater.inflate(R.layout.zm_view_video_effect_item, parent, false);
            holder = new NormalViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.zm_view_video_effect_item, parent, false);
            holder = new NormalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull ConfFaceMakeupItem item);

        void onItemRemove(@NonNull ConfFaceMakeupItem item);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        public TextView mTxtTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById returns null when the layout has no view with this id; bind checks for
            // that before setting text.
            mTxtTitle = itemView.findViewById(R.id.title);
        }

        public void bind(@NonNull ConfFaceMakeupItem item, int position) {
            if (mTxtTitle == null) {
                return;
            }
            mTxtTitle.setText(item.getName());
        }
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        public ImageView mImage;

        @Nullable
        public TextView mTxtName;

        @Nullable
        public ImageView mBtnDelete;

        @Nullable
        public ProgressBar mProgressBar;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);

            // Any of these lookups can be null if the layout lacks the id, and bind checks all
            // four before touching them.
            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
            mBtnDelete = itemView.findViewById(R.id.btnDelete);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        public void bind(@NonNull ConfFaceMakeupItem item, int position) {
            // Binding is skipped entirely when any view is missing, which leaves a recycled row
            // showing its previous contents.
            if (mTxtName == null || mImage == null || mBtnDelete == null || mProgressBar == null) {
                return;
            }

            Context context = mImage.getContext();
            if (context == null) {
                return;
            }

            // Delete-button visibility comes from the video-filter manager's canRemoveItem, not
            // from the item being bound.
            mBtnDelete.setVisibility(ZmVideoFilterMgr.getInstance().canRemoveItem()
                    ? View.VISIBLE : View.GONE);

            // Only the "none" item shows a text label; every other item shows just its image.
            if (item.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }

            // Add and none buttons load a drawable resource, while effect items load their
            // thumbnail. Both go through Glide into the same image view.
            if (item.isAddBtn() || item.isNoneBtn()) {
                Glide.with(context)
                        .load(item.getDrawableRes())
                        .into(mImage);
            } else {
                Glide.with(context)
                        .load(item.getThumbnail())
                        .into(mImage);
            }

            boolean isDownloading = FaceMakeupDataMgr.getInstance()
                    .isDownloadingData(item.getType(), item.getIndex());
            // While FaceMakeupDataMgr reports this item's data as downloading, the spinner shows
            // and the image drops to half opacity. Both branches set both views, so a recycled
            // holder never keeps a stale downloading look.
            if (isDownloading) {
                mProgressBar.setVisibility(View.VISIBLE);
                mImage.setAlpha(0.5f);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mImage.setAlpha(1.0f);
            }

            // Selection is set on both the image and the whole row, so either one can drive a
            // selected appearance.
            mImage.setSelected(item.isSelected());
            itemView.setSelected(item.isSelected());

            // The item's name is stored back on the item as its accessibility name and used as the
            // image's content description.
            String accName = item.getName();
            item.setAccName(accName);
            mImage.setContentDescription(accName);
        }
    }
}
