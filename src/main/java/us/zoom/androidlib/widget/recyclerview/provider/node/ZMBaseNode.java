package us.zoom.androidlib.widget.recyclerview.provider.node;

public class ZMBaseNode {
    public java.util.ArrayList<us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode> getChildNode() {
        return new java.util.ArrayList<>();
    }
}
