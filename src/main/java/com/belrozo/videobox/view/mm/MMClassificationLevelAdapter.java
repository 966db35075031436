/*
 * Lists chat classification levels in a RecyclerView whose items are plain Objects, choosing each
 * row's kind from the item's class. getItemViewType maps a DefaultLabelItem, an
 * IMProtos.ChatClassificationInfo and a CustomTagItem to their enum ordinals, and anything else to
 * TAG. onCreateViewHolder turns that ordinal into a holder, and onBindViewHolder dispatches on the
 * holder's class. Only level rows, built by LevelViewHolder, react to clicks and show the
 * selection mark, which depends on the adapter's selectedId and selectable fields. Those setters
 * only store values, so rows already on screen change only when they are bound again.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.utils.im.ChatColorUtils;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class MMClassificationLevelAdapter extends BaseRecyclerViewAdapter<Object> {

    /**
     * The ordinals of these constants are the view type numbers. Both getItemViewType and
     * onCreateViewHolder use ordinal, so reordering the constants keeps them consistent but
     * changes the numbers.
     */
    public enum ItemType {
        DEFAULT, NORMAL, TAG, CUSTOM_TAG,
    }

    /**
     * When false, no ChatClassificationInfo row shows the selection mark. The default row ignores
     * this flag.
     */
    private boolean selectable;

    /**
     * Id of the selected level. Null or empty means the default row is the selected one.
     */
    @Nullable
    private String selectedId;

    public MMClassificationLevelAdapter(Context context) {
        super(context);
    }

    public void setSelectedId(@Nullable String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof DefaultLabelItem) {
            return ItemType.DEFAULT.ordinal();
        } else if (item instanceof IMProtos.ChatClassificationInfo) {
            return ItemType.NORMAL.ordinal();
        } else if (item instanceof CustomTagItem) {
            return ItemType.CUSTOM_TAG.ordinal();
        } else {
            // Any other class, including TagItem, becomes a TAG row, and so does a null item.
            return ItemType.TAG.ordinal();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DEFAULT and NORMAL share one layout and holder class but keep separate view types, so a
        // recycled holder only ever shows one kind of level row.
        if (viewType == ItemType.DEFAULT.ordinal()) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.zm_classification_label_item, parent, false);
            return new LevelViewHolder(itemView, viewType, mListener);
        } else if (viewType == ItemType.NORMAL.ordinal()) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.zm_classification_label_item, parent, false);
            return new LevelViewHolder(itemView, viewType, mListener);
        } else if (viewType == ItemType.CUSTOM_TAG.ordinal()) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.zm_classification_label_custom_tag_item, parent, false);
            return new CustomTagViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.zm_classification_label_tag_item, parent, false);
            return new TagViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Object item = getItem(position);
        if (item == null) {
            return;
        }
        // hasNext is false only for the last item. With three items, position 2 gets false and its
        // divider is hidden.
        if (holder instanceof LevelViewHolder) {
            ((LevelViewHolder) holder).bind(item, selectedId, selectable, position != mData.size() - 1);
        } else if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).bind(item);
        } else if (holder instanceof CustomTagViewHolder) {
            ((CustomTagViewHolder) holder).bind(item);
        }
    }

    /**
     * Data for the row offering the default level. Its title is inserted into the default-title
     * string.
     */
    public static class DefaultLabelItem {
        @Nullable
        public String title;
    }

    /**
     * Marker item that shows the tag row.
     */
    public static class TagItem {
    }

    /**
     * Row carrying free text. A null text leaves the title view empty.
     */
    public static class CustomTagItem {
        public CustomTagItem(@Nullable String text) {
            this.text = text;
        }

        @Nullable
        public String text;
    }

    public static class CustomTagViewHolder extends BaseViewHolder {
        @Nullable
        private TextView titleView;

        public CustomTagViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_level_custom_tag_title);
        }

        public void bind(@Nullable Object item) {
            if (item instanceof CustomTagItem) {
                if (titleView != null) {
                    titleView.setText(((CustomTagItem) item).text);
                }
            }
        }
    }

    public static class TagViewHolder extends BaseViewHolder {
        @Nullable
        private TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.txtOrTag);
        }

        public void bind(@Nullable Object item) {
            // Only a real TagItem makes the tag view visible. Other objects that fall into the TAG
            // type leave the layout as inflated.
            if (item instanceof TagItem) {
                if (tagView != null) {
                    tagView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static class LevelViewHolder extends BaseViewHolder implements View.OnClickListener {
        @Nullable
        private TextView titleView;
        @Nullable
        private TextView tagView;
        @Nullable
        private TextView descView;
        @Nullable
        private ImageView selectedIcon;
        @Nullable
        private View divider;

        @Nullable
        private OnRecyclerViewListener listener;

        /**
         * The listener is captured here, so a later change to the adapter's mListener does not
         * reach holders already created.
         */
        public LevelViewHolder(View itemView, int viewType, @Nullable OnRecyclerViewListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_level_title);
            tagView = itemView.findViewById(R.id.txt_level_tag);
            descView = itemView.findViewById(R.id.txt_level_desc);
            selectedIcon = itemView.findViewById(R.id.img_selected);
            divider = itemView.findViewById(R.id.divider);

            // This check always passes for holders made by onCreateViewHolder, which builds this
            // class only for these two types.
            if (viewType == ItemType.DEFAULT.ordinal() || viewType == ItemType.NORMAL.ordinal()) {
                itemView.setOnClickListener(this);
            }
            this.listener = listener;
        }

        public void bind(@Nullable Object item, @Nullable String selectedId, boolean selectable, boolean hasNext) {
            // The divider is not touched for the default row, so it keeps the visibility set by
            // the layout.
            if (item instanceof DefaultLabelItem) {
                DefaultLabelItem defaultLabelItem = (DefaultLabelItem) item;
                if (titleView != null) {
                    titleView.setText(itemView.getContext().getString(R.string.zm_lbl_classification_item_default_title_285659, defaultLabelItem.title));
                }
                if (tagView != null) {
                    tagView.setVisibility(View.GONE);
                }
                if (descView != null) {
                    descView.setText(R.string.zm_lbl_classification_item_default_desc_285659);
                }

                // The default row is marked as selected exactly when no level id is selected,
                // whatever the selectable flag says.
                if (selectedIcon != null) {
                    if (ZmStringUtils.isEmptyOrNull(selectedId)) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                }
            } else if (item instanceof IMProtos.ChatClassificationInfo) {
                IMProtos.ChatClassificationInfo chatClassificationLevel = (IMProtos.ChatClassificationInfo) item;
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                if (tagView != null) {
                    // ChatColorUtils maps the level's color value to a color resource, which is
                    // then resolved for the tag background.
                    tagView.setBackgroundColor(itemView.getResources().getColor(ChatColorUtils.getChatColor(chatClassificationLevel.getColor())));
                    tagView.setText(chatClassificationLevel.getName());
                }
                if (descView != null) {
                    descView.setText(chatClassificationLevel.getDescription());
                    // The description line collapses when the level has no description text.
                    descView.setVisibility(ZmStringUtils.isEmptyOrNull(chatClassificationLevel.getDescription()) ? View.GONE : View.VISIBLE);
                }
                if (selectedIcon != null) {
                    // The mark needs both selection turned on and the stored id matching this
                    // level's id.
                    if (selectable && ZmStringUtils.isSameStringForNotAllowNull(selectedId, chatClassificationLevel.getId())) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                }
                if (divider != null) {
                    divider.setVisibility(hasNext ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so the listener gets the row's current
                // position even if items moved after binding.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
