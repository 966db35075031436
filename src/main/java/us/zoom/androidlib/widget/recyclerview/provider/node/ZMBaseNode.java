package us.zoom.androidlib.widget.recyclerview.provider.node;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * A node of a tree list; nodes with children are shown followed by their children.
 */
public abstract class ZMBaseNode {
    @Nullable
    public abstract ArrayList<ZMBaseNode> getChildNode();
}
