/*
 * Shows the barge menu as a two-level node list: title nodes, each followed by endpoint rows. Two
 * providers are registered, one per view type, and getItemType picks between them by the node's
 * class.
 */
package com.belrozo.videobox.view.sip.cbarge;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNodeAdapter;

public class BargeMenuAdapter extends ZMBaseNodeAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public BargeMenuAdapter() {
        // Starts with no data; the dialog supplies the node list later through setNewData.
        super(null);
        addNodeProvider(new BargeMenuTitleProvider());
        addNodeProvider(new BargeMenuNodeProvider());
    }

    @Override
    public int getItemType(@NonNull List<ZMBaseNode> data, int position) {
        ZMBaseNode item = data.get(position);
        if (item instanceof BargeMenuTitleProvider.TitleNode) {
            return TYPE_HEADER;
        } else if (item instanceof BargeMenuNodeProvider.BargeMenuNode) {
            return TYPE_ITEM;
        }
        // Any node that is neither a title nor a menu node gets -1, which matches neither
        // registered provider.
        return -1;
    }
}
