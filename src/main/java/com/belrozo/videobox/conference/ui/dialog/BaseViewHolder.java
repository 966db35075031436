package com.belrozo.videobox.conference.ui.dialog;

public class BaseViewHolder {
    public BaseViewHolder(android.view.View a0) {
    }
    public BaseViewHolder() {
    }
}
