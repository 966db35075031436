package com.belrozo.videobox.confapp.meeting.actionsheet;

public class BaseViewHolder {
    public java.lang.Object itemView;
    public java.lang.Object getAdapterPosition() {
        return null;
    }
}
