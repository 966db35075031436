/*
 * Inflates a fixed meeting-ended row that holds no message item. Binding and setMessageItem do
 * nothing, and getMessageItem and getMessageLocationOnScreen always return null.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageMeetEndView extends AbsMessageView {
    public MessageMeetEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeetEndView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflateLayout();
    }

    public void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_meeting_end, this);
    }

    @Override
    @Nullable
    public Rect getMessageLocationOnScreen() {
        // There is no bound content to locate, so callers get null instead of bounds.
        return null;
    }

    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return null;
    }

    /**
     * The item passed in is dropped, so getMessageItem stays null after any call.
     */
    @Override
    public void setMessageItem(MMMessageItem messageItem) {
    }

    @Override
    public void bindMessage(MMMessageItem mmMessageItem, boolean isWithinSameMinute) {
    }
}
