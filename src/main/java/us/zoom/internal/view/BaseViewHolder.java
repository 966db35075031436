package us.zoom.internal.view;

public class BaseViewHolder {
    public BaseViewHolder(android.view.View a0) {
    }
    public BaseViewHolder() {
    }
}
