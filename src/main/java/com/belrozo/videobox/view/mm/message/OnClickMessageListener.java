package com.belrozo.videobox.view.mm.message;

public class OnClickMessageListener {
    public void onClickMessage(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
}
