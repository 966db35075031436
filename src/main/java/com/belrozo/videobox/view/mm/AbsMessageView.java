package com.belrozo.videobox.view.mm;

public class AbsMessageView extends android.widget.FrameLayout {
    public AbsMessageView(android.content.Context a0) {
        super(a0);
    }
    public AbsMessageView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public AbsMessageView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public com.belrozo.videobox.view.mm.MMMessageItem getMessageItem() {
        return null;
    }
    public android.graphics.Rect getMessageLocationOnScreen() {
        return null;
    }
    public void setMessageItem(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
    public java.lang.Object getOnClickReactionLabelListener() {
        return null;
    }
    public void updateMessage(com.belrozo.videobox.view.mm.MMMessageItem a0, boolean a1) {
    }
    public void updateMessageItem(com.belrozo.videobox.view.mm.MMMessageItem a0, boolean a1) {
    }
    public com.belrozo.videobox.view.mm.message.OnClickMeetToChatBtnListener getOnClickMeetToChatBtnListener() {
        return null;
    }
    public void bindMessage(com.belrozo.videobox.view.mm.MMMessageItem a0, boolean a1) {
    }
    public static class MeetToChatListener {
    }
}
