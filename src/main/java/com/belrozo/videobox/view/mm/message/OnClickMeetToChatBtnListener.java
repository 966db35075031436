/*
 * Both callbacks have empty bodies, so calling either on this class has no effect.
 */
package com.belrozo.videobox.view.mm.message;

public class OnClickMeetToChatBtnListener {
    public void onClickPostMeetCard(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
    public void onClickViewChat(com.belrozo.videobox.view.mm.MMContentMessageItem.MMContentMessageAnchorInfo a0) {
    }
}
