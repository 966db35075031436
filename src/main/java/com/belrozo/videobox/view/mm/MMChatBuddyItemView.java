/*
 * Lays out its children in code, top to bottom: avatar, single-line name, then a delete-icon
 * button that starts hidden. setScreenName writes both the label and the avatar, while setNameInfo
 * changes only the label and the highlight, leaving the avatar as it was. Setters that return the
 * view allow chained calls.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

/**
 * One member cell of a chat's member grid: avatar, name and a remove button shown in edit mode.
 */
public class MMChatBuddyItemView extends LinearLayout {
    private final AvatarView avatarView;
    private final TextView nameView;
    private final ImageButton removeButton;
    private boolean highlighted;

    public MMChatBuddyItemView(Context context) {
        this(context, null);
    }

    public MMChatBuddyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyle 0, so the three children are built once per
     * instance, in this order.
     */
    public MMChatBuddyItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new AvatarView(context);
        addView(avatarView);
        nameView = new TextView(context);
        nameView.setSingleLine();
        addView(nameView);
        removeButton = new ImageButton(context);
        removeButton.setImageResource(android.R.drawable.ic_delete);
        // GONE rather than INVISIBLE, so the button takes no space until setRemoveEnabled(true)
        // shows it.
        removeButton.setVisibility(GONE);
        addView(removeButton);
    }

    public void setScreenName(@Nullable String screenName) {
        nameView.setText(screenName);
        // The name fills both arguments of the avatar params, and a null name is passed on
        // unchanged.
        avatarView.show(new AvatarView.AvatarParams().setName(screenName, screenName));
    }

    /** Marks the member as highlighted (e.g. the one the list was opened for). */
    public MMChatBuddyItemView setAdditionalInfo(boolean highlighted) {
        this.highlighted = highlighted;
        // A view group's setSelected also sets the selected state of its children, so selector
        // drawables or colors on the avatar, name or button can show the highlight.
        setSelected(highlighted);
        return this;
    }

    public MMChatBuddyItemView setNameInfo(@Nullable String name, boolean highlighted) {
        nameView.setText(name);
        return setAdditionalInfo(highlighted);
    }

    public void setRemoveEnabled(boolean enabled) {
        removeButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public MMChatBuddyItemView setOnButtonRemoveClickListener(@Nullable View.OnClickListener listener) {
        removeButton.setOnClickListener(listener);
        return this;
    }

    public MMChatBuddyItemView setOnAvatarClickListener(@Nullable View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
        return this;
    }

    public void bindBuddy(Context context, @Nullable MMBuddyItem item) {
        if (item != null) {
            // A null item leaves the current name and avatar in place.
            setScreenName(item.getScreenName());
        }
    }
}
