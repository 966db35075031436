package com.belrozo.videobox.view.mm.message;

public class OnClickStarListener {
    public void onClickStar(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
}
