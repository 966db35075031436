package com.belrozo.videobox.view.mm.message;

public class OnClickAvatarListener {
    public void onClickAvatar(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
}
