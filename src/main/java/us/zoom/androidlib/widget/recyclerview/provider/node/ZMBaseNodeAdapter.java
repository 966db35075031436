package us.zoom.androidlib.widget.recyclerview.provider.node;

public class ZMBaseNodeAdapter {
    public ZMBaseNodeAdapter(java.lang.Object a0) {
    }
    public ZMBaseNodeAdapter() {
    }
    public void addNodeProvider(com.belrozo.videobox.view.sip.cbarge.BargeMenuTitleProvider a0) {
    }
    public void addNodeProvider(com.belrozo.videobox.view.sip.cbarge.BargeMenuNodeProvider a0) {
    }
    public int getItemType(java.util.List<us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode> a0, int a1) {
        return 0;
    }
    public void setNewData(java.util.ArrayList<us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode> a0) {
    }
}
