package com.belrozo.videobox.view.mm;

public class BaseViewHolder {
    public java.lang.Object itemView;
    public java.lang.Object getAdapterPosition() {
        return null;
    }
    public int getItemViewType() {
        return 0;
    }
}
