/*
 * A frame layout built through the three standard view constructors, with click hooks for the add
 * and remove buttons and for a member's avatar or remove action; every hook has an empty body.
 */
package com.belrozo.videobox.view.mm;

public class MMChatBuddiesGridView extends android.widget.FrameLayout {
    public MMChatBuddiesGridView(android.content.Context a0) {
        super(a0);
    }
    public MMChatBuddiesGridView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MMChatBuddiesGridView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void onRemoveButtonClick() {
    }
    public void onBuddyRemoveClick(com.belrozo.videobox.view.mm.MMBuddyItem a0) {
    }
    public void onBuddyAvatarClick(com.belrozo.videobox.view.mm.MMBuddyItem a0) {
    }
    public void onAddButtonClick() {
    }
}
