package com.belrozo.videobox.view.mm.message;

public class OnLongClickAvatarListener {
    public boolean onLongClickAvatar(com.belrozo.videobox.view.mm.MMMessageItem a0) {
        return false;
    }
}
