package us.zoom.androidlib.widget.recyclerview.provider.node;

public class ZMBaseNodeProvider {
    public int getItemViewType() {
        return 0;
    }
    public int getLayoutId() {
        return 0;
    }
    public void convert(us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder a0, us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode a1) {
    }
}
