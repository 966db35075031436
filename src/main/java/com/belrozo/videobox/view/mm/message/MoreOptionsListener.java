package com.belrozo.videobox.view.mm.message;

public class MoreOptionsListener {
    public void onClickMoreOptions(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
}
