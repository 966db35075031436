package us.zoom.androidlib.widget.recyclerview;

public class ZMBaseRecyclerViewItemHolder {
    public android.view.View itemView;
}
