package com.belrozo.videobox.view.emoji;

public class BaseViewHolder {
    public int getItemViewType() {
        return 0;
    }
    public int getAdapterPosition() {
        return 0;
    }
}
