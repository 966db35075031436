package us.zoom.androidlib.widget.recyclerview.provider.node;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;

/**
 * Renders the nodes of one item view type of a ZMBaseNodeAdapter.
 */
public abstract class ZMBaseNodeProvider {
    public abstract int getItemViewType();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, ZMBaseNode item);
}
