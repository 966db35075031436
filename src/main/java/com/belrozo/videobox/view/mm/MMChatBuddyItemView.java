package com.belrozo.videobox.view.mm;

public class MMChatBuddyItemView extends android.view.View {
    public MMChatBuddyItemView(android.content.Context a0) {
        super(a0);
    }
    public MMChatBuddyItemView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MMChatBuddyItemView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setScreenName(java.lang.String a0) {
    }
    public java.lang.Object setAdditionalInfo(boolean a0) {
        return null;
    }
    public java.lang.Object setNameInfo(java.lang.String a0, boolean a1) {
        return null;
    }
    public void setRemoveEnabled(boolean a0) {
    }
    public java.lang.Object setOnButtonRemoveClickListener(com.belrozo.annotate.share.ZmWBSharePermissionPopView.OnClickListener a0) {
        return null;
    }
    public java.lang.Object setOnAvatarClickListener(com.belrozo.annotate.share.ZmWBSharePermissionPopView.OnClickListener a0) {
        return null;
    }
    public boolean isInEditMode() {
        return false;
    }
    public void bindBuddy(android.content.Context a0, com.belrozo.videobox.view.mm.MMBuddyItem a1) {
    }
}
