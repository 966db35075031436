package us.zoom.androidlib.widget.recyclerview;

public class ZMBaseRecyclerViewItemHolder {
    public java.lang.Object itemView;
}
