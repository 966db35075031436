/*
 * Shows a grid of common emoji in which a slot whose item has no output text counts as empty.
 * Empty slots get view type 4 and a blank cell, while filled slots get type 2 with the glyph and a
 * spoken description. Each bind attaches click, long-click and touch handlers to the row. Click
 * and long-click re-read the holder's current position, ignore empty slots, and pass the row's
 * EmojiTextView to the base class listener mListener. Touches go to the separately set
 * OnItemViewTouchListener.
 */
package com.belrozo.videobox.view.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.view.EmojiTextView;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class EmojiPanelAdapter extends BaseRecyclerViewAdapter<CommonEmoji> {

    /**
     * Optional receiver for raw touches on any row. It is read when each touch happens, so it can
     * be set or cleared after rows are bound.
     */
    @Nullable
    private OnItemViewTouchListener itemTouchListener;

    public interface OnItemViewTouchListener {
        boolean onTouch(View view, MotionEvent event);
    }

    public EmojiPanelAdapter(Context context) {
        super(context);
    }

    /**
     * A slot is empty when there is no item, its output is null, or its output has zero length.
     * Both the view type and the click handlers use this test, so they agree on which slots do
     * nothing.
     */
    private boolean isEmptyAt(int position) {
        CommonEmoji item = getItem(position);
        return item == null || item.getOutput() == null || item.getOutput().length() <= 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.zm_mm_emoji_common_panel_item, null);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CommonEmoji item = getItem(position);
        if (item == null) {
            return;
        }
        EmojiTextView emojiTextView = holder.itemView.findViewById(R.id.emojiTextView);
        // Type 2 means isEmptyAt was false, so getOutput is non-empty in this branch.
        if (holder.getItemViewType() == 2) {
            emojiTextView.setText(item.getOutput());

            // The description combines the localized add-reaction string with the formatted short
            // name, so a screen reader announces the emoji by name rather than by its glyph.
            String elements = ZmStringUtils.safeString(item.getShortName());
            String accessibilityText = mContext.getString(R.string.zm_accessibility_add_sample_reaction_88133,
                    EmojiManager.getInstance().getEmojiHelper().formatShortName(elements));
            emojiTextView.setContentDescription(accessibilityText);
        } else {
            // Recycled holders would otherwise keep showing the emoji of a previous binding.
            emojiTextView.setText("");
        }
        // Listeners receive only the view, so this tag is how they get back the CommonEmoji.
        emojiTextView.setTag(item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than captured at bind time,
                // because the row may have moved since it was bound.
                int position = holder.getAdapterPosition();
                if (isEmptyAt(position)) {
                    return;
                }
                if (mListener != null) {
                    // Use ItemView to get the right EmojiTextView.
                    mListener.onItemClick(holder.itemView.findViewById(R.id.emojiTextView), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = holder.getAdapterPosition();
                if (isEmptyAt(position)) {
                    // Returning false leaves a long-press on an empty slot unconsumed.
                    return false;
                }
                if (mListener != null) {
                    // Use ItemView to get the right EmojiTextView.
                    return mListener.onItemLongClick(holder.itemView.findViewById(R.id.emojiTextView), position);
                }
                return false;
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(@NonNull View view, MotionEvent event) {
                if (itemTouchListener != null) {
                    // Use ItemView to get the right EmojiTextView.
                    return itemTouchListener.onTouch(view.findViewById(R.id.emojiTextView), event);
                }
                // Returning false when no listener is set lets the row's click and long-click
                // handling go on.
                return false;
            }
        });
    }

    // 4 marks an empty slot, 2 a slot holding an emoji
    @Override
    public int getItemViewType(int position) {
        if (isEmptyAt(position)) {
            return 4;
        } else {
            return 2;
        }
    }

    public void setOnItemViewTouchListener(OnItemViewTouchListener touchListener) {
        this.itemTouchListener = touchListener;
    }

}
