/*
 * Renders the title rows of an expandable recycler list. convert hides the group view when a
 * node's title is null or empty and sets the title text, while TitleNode carries that title and
 * the child nodes returned for the tree beneath it.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import java.util.ArrayList;

import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNodeProvider;
import us.zoom.videomeetings.R;

public class BargeMenuTitleProvider extends ZMBaseNodeProvider {
    @Override
    public void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, ZMBaseNode item) {
        // The cast throws ClassCastException if any node other than a TitleNode reaches this
        // provider.
        TitleNode data = (TitleNode) item;

        Group group = holder.getView(R.id.group);
        // GONE rather than INVISIBLE, so a row with a null or empty title takes no space; the text
        // is still set afterwards.
        group.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);

        holder.setText(R.id.tvTitle, data.title);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_item_conference_barge_menu_node_title;
    }

    public static class TitleNode extends ZMBaseNode {
        private final ArrayList<ZMBaseNode> childNodes;
        private final String title;

        public TitleNode(ArrayList<ZMBaseNode> childNodes, @Nullable
        String title) {
            this.childNodes = childNodes;
            this.title = title;
        }

        @Override
        @Nullable
        public ArrayList<ZMBaseNode> getChildNode() {
            // Returns the same list given to the constructor, which may be null, so changes the
            // caller makes to that list show up here.
            return childNodes;
        }
    }
}
