package com.belrozo.videobox.view.mm;

public class MoreOptionsListener {
    public void onMoreOptions(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
}
