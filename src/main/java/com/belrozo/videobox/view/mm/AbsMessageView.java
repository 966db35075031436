/*
 * Keeps the bound message item and one nullable slot for each kind of callback. Each slot starts
 * null and its getter returns it unchanged, so callers must check a slot before invoking it. The
 * binding methods differ only in their route: updateMessageItem goes through updateMessage, which
 * a subclass may override to redraw, while bindMessage stores the item directly. The force flag
 * has no effect in this class.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.message.ContextMenuListener;
import com.belrozo.videobox.view.mm.message.MoreOptionsListener;
import com.belrozo.videobox.view.mm.message.OnClickAvatarListener;
import com.belrozo.videobox.view.mm.message.OnClickMeetToChatBtnListener;
import com.belrozo.videobox.view.mm.message.OnClickMessageListener;
import com.belrozo.videobox.view.mm.message.OnClickStarListener;
import com.belrozo.videobox.view.mm.message.OnLongClickAvatarListener;

/**
 * Base of the chat message views: holds the bound message and the listeners the list sets on it.
 */
public class AbsMessageView extends FrameLayout {
    /**
     * Set by any binding method or by setMessageItem; it stays null until one of them runs, and
     * passing null clears it.
     */
    @Nullable
    private MMMessageItem messageItem;
    /**
     * The single-type import binds this to the listener in the message subpackage, which shadows
     * the same-named interface in this view.mm package.
     */
    @Nullable
    private ContextMenuListener onShowContextMenuListener;
    @Nullable
    private OnClickAvatarListener onClickAvatarListener;
    @Nullable
    private OnLongClickAvatarListener onLongClickAvatarListener;
    @Nullable
    private OnClickStarListener onClickStarListener;
    @Nullable
    private MoreOptionsListener onClickMoreOptionsListener;
    @Nullable
    private OnClickMessageListener onClickMessageListener;
    @Nullable
    private OnClickMeetToChatBtnListener onClickMeetToChatBtnListener;
    /**
     * Typed as Object, so the setter accepts any value and callers must cast what the getter
     * returns.
     */
    @Nullable
    private Object onClickReactionLabelListener;

    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * All three binding methods end here unless a subclass overrides updateMessage, so an override
     * of this method sees each new item.
     */
    public void setMessageItem(@Nullable MMMessageItem item) {
        this.messageItem = item;
    }

    /** The view's bounds on screen; subclasses narrow it to the message bubble. */
    @Nullable
    public Rect getMessageLocationOnScreen() {
        // getLocationOnScreen writes the top-left x and y in screen pixels into the array, and
        // adding width and height gives the right and bottom edges. A view at (100, 300) sized 200
        // by 80 yields left 100, top 300, right 300, bottom 380. Before layout the size is 0, so
        // the rect is empty.
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    public void updateMessage(@Nullable MMMessageItem item, boolean force) {
        setMessageItem(item);
    }

    public void updateMessageItem(@Nullable MMMessageItem item, boolean force) {
        updateMessage(item, force);
    }

    /**
     * Skips updateMessage, so a redraw added in an override of that method does not run for this
     * call.
     */
    public void bindMessage(@Nullable MMMessageItem item, boolean force) {
        setMessageItem(item);
    }

    @Nullable
    public ContextMenuListener getOnShowContextMenuListener() {
        return onShowContextMenuListener;
    }

    public void setOnShowContextMenuListener(@Nullable ContextMenuListener listener) {
        onShowContextMenuListener = listener;
    }

    @Nullable
    public OnClickAvatarListener getOnClickAvatarListener() {
        return onClickAvatarListener;
    }

    public void setOnClickAvatarListener(@Nullable OnClickAvatarListener listener) {
        onClickAvatarListener = listener;
    }

    @Nullable
    public OnLongClickAvatarListener getOnLongClickAvatarListener() {
        return onLongClickAvatarListener;
    }

    public void setOnLongClickAvatarListener(@Nullable OnLongClickAvatarListener listener) {
        onLongClickAvatarListener = listener;
    }

    @Nullable
    public OnClickStarListener getOnClickStarListener() {
        return onClickStarListener;
    }

    public void setOnClickStarListener(@Nullable OnClickStarListener listener) {
        onClickStarListener = listener;
    }

    @Nullable
    public MoreOptionsListener getOnClickMoreOptionsListener() {
        return onClickMoreOptionsListener;
    }

    public void setOnClickMoreOptionsListener(@Nullable MoreOptionsListener listener) {
        onClickMoreOptionsListener = listener;
    }

    @Nullable
    public OnClickMessageListener getOnClickMessageListener() {
        return onClickMessageListener;
    }

    public void setOnClickMessageListener(@Nullable OnClickMessageListener listener) {
        onClickMessageListener = listener;
    }

    @Nullable
    public OnClickMeetToChatBtnListener getOnClickMeetToChatBtnListener() {
        return onClickMeetToChatBtnListener;
    }

    public void setOnClickMeetToChatBtnListener(@Nullable OnClickMeetToChatBtnListener listener) {
        onClickMeetToChatBtnListener = listener;
    }

    @Nullable
    public Object getOnClickReactionLabelListener() {
        return onClickReactionLabelListener;
    }

    public void setOnClickReactionLabelListener(@Nullable Object listener) {
        onClickReactionLabelListener = listener;
    }

    public static class MeetToChatListener {
    }
}
