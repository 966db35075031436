/*
 * Shows one room row in a list: a placeholder room avatar, the room title, a description line
 * built from the room's count and owner, and a flag that is visible only for E2E groups.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MMXMPPRoomItemView extends LinearLayout {

    @Nullable
    private AvatarView avatarView;
    @Nullable
    private ZMEllipsisTextView titleView;
    @Nullable
    private EmojiTextView messageView;
    @Nullable
    private ImageView e2eFlagView;

    public MMXMPPRoomItemView(Context context) {
        super(context);
        initViews();
    }

    public MMXMPPRoomItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMXMPPRoomItemView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Any of the child views may be missing from the layout, so each field can be null and
     * bindRoom skips the missing ones.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_mm_xmpproom_list_item, this);
        avatarView = findViewById(R.id.avatarView);
        titleView = findViewById(R.id.txtTitle);
        messageView = findViewById(R.id.txtMessage);
        e2eFlagView = findViewById(R.id.imgE2EFlag);
    }

    /**
     * Sets every present child each time it is called, so a reused row shows nothing from the room
     * it showed before.
     */
    public void bindRoom(@NonNull MMZoomXMPPRoom room) {
        if (avatarView != null) {
            avatarView.setAvatarParams(new AvatarView.AvatarParams().setPlaceholder(R.drawable.zm_ic_avatar_room, null));
        }

        if (titleView != null) {
            titleView.setText(room.getTitle());
        }

        if (messageView != null) {
            long count = room.getCount();
            String owner = room.getOwner();
            // The count and the owner are the two format arguments of this string resource, in
            // that order.
            messageView.setText(getContext().getString(R.string.zm_xmpproom_des_312723, count, owner));
        }

        if (e2eFlagView != null) {
            e2eFlagView.setVisibility(room.isE2EGroup() ? VISIBLE : GONE);
        }
    }
}
