/*
 * RecyclerView adapter that shows the virtual background items held by the ZmVirtualBackgroundMgr
 * singleton and forwards taps to a listener. It keeps no list of its own: getItemCount and
 * onBindViewHolder read getItemData on every call, so the screen follows the manager's current
 * list and order. Each bind sets the label, image, selection state, delete-button visibility and
 * accessibility texts, and wires one handler for the item tap and one for its delete button.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class ZmVirtualBackgroundRecyclerAdapter
        extends RecyclerView.Adapter<ZmVirtualBackgroundRecyclerAdapter.ViewHolder> {

    /**
     * While null, taps and delete presses are ignored and no announcement is made.
     */
    @Nullable
    private OnItemClickListener mListener;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View itemView = li.inflate(R.layout.zm_view_video_effect_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the manager, not cached.
        return ZmVirtualBackgroundMgr.getInstance().getItemData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<ConfVideoBackgroundItem> itemData = ZmVirtualBackgroundMgr.getInstance().getItemData();
        // Guards against a position beyond the list, such as after the manager's list shrank since
        // the count was read.
        if (position >= itemData.size()) {
            return;
        }

        ConfVideoBackgroundItem vb = itemData.get(position);
        if (vb == null) {
            return;
        }

        // The item's accessibility name is set during bind, before any click can read it in the
        // handler below.
        holder.bind(vb, position);

        // Handlers are recreated on every bind and capture this item, so a recycled view always
        // reports the item it currently shows.
        ConfVideoBackgroundItem item = vb;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                    // The announcement runs only after the listener has handled the tap, and it
                    // uses the name stored during bind.
                    announceOnClickOption(holder.itemView, item.getAccName());
                }
            }
        });

        // The delete handler is attached even when the button is hidden; whether it shows is
        // decided in bind by canRemoveItem.
        if (holder.mBtnDelete != null) {
            holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemRemove(item);
                    }
                }
            });
        }
    }

    /**
     * Receives items taken from the manager's list, for selection or removal.
     */
    public interface OnItemClickListener {
        void onItemClick(@NonNull ConfVideoBackgroundItem item);

        void onItemRemove(@NonNull ConfVideoBackgroundItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        public ImageView mImage;

        @Nullable
        public TextView mTxtName;

        @Nullable
        public ImageView mBtnDelete;


        /**
         * Any of the three views may be absent from the layout, so each is nullable and checked in
         * bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
            mBtnDelete = itemView.findViewById(R.id.btnDelete);
        }

        public void bind(@NonNull ConfVideoBackgroundItem item, int position) {
            // If any view is missing, nothing is bound and the holder keeps its previous content.
            if (mTxtName == null || mImage == null || mBtnDelete == null) {
                return;
            }

            Context ctx = mImage.getContext();
            if (ctx == null) {
                return;
            }


            boolean canRemove = ZmVirtualBackgroundMgr.getInstance().canRemoveItem(item);

            mBtnDelete.setVisibility(canRemove ? View.VISIBLE : View.GONE);

            // Only the none and blur entries get a visible text label; all other items show the
            // image alone.
            if (item.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else if (item.isBlurBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_blur_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }

            // Built-in entries load their drawable resource through Glide, and every other item
            // loads from its file path.
            if (item.isAddBtn() || item.isNoneBtn() || item.isBlurBtn()) {
                Glide.with(ctx)
                        .load(item.getDrawableRes())
                        .into(mImage);
            } else {
                Glide.with(ctx)
                        .load(item.getPath())
                        .into(mImage);
            }
            mImage.setSelected(item.isSelected());
            itemView.setSelected(item.isSelected());

            String accName = item.getName();

            // Names beginning with the temporary prefix are replaced by a positional label; for
            // example, position 4 gives "Image 4".
            if (accName.startsWith(ZmVirtualBackgroundMgr.TEMP_IMAGE_PREFIX)) {
                accName = "Image " + position;
            }

            // Stored on the item so the click handler can announce the same text.
            item.setAccName(accName);
            mImage.setContentDescription(accName);
            //accessibility
            String pre = ctx.getResources().getString(R.string.zm_sip_accessbility_delete_button_61381);
            // The delete button's description is the localized delete word followed by the item
            // name.
            mBtnDelete.setContentDescription(pre + " " + accName);
        }
    }

    /**
     * Passing null turns off click and delete handling.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * @param content the content to be spoken
     */
    private void announceOnClickOption(@NonNull View view, @NonNull String content) {
        // With no context, nothing is announced.
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // announce the selection only when spoken feedback is enabled
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            // Formats the localized selection message with the item name as its argument.
            CharSequence announcedTxt = context.getString(R.string.zm_accessibility_region_country_code_selected_46328, content);
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, announcedTxt);
        }
    }
}
