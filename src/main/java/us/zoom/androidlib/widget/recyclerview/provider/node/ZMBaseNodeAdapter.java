/*
 * Flattens a tree of nodes into a pre-order list and shows that list in a RecyclerView. The
 * subclass maps each flat position to an item type, and addNodeProvider registers providers under
 * their own view type. onCreateViewHolder inflates the matching provider's layout into a
 * ZMBaseRecyclerViewItemHolder, and onBindViewHolder hands that provider the node. Providers must
 * be registered before rows are created.
 */
package us.zoom.androidlib.widget.recyclerview.provider.node;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;

/**
 * Shows a tree of nodes as a flat list (each node followed by its children); each node's view
 * type, from getItemType, picks the provider that renders it.
 */
public abstract class ZMBaseNodeAdapter extends RecyclerView.Adapter<ZMBaseRecyclerViewItemHolder> {
    @NonNull
    private final SparseArray<ZMBaseNodeProvider> providers = new SparseArray<>();
    @NonNull
    private final List<ZMBaseNode> flatData = new ArrayList<>();

    public ZMBaseNodeAdapter(@Nullable List<ZMBaseNode> nodes) {
        if (nodes != null) {
            // The tree is flattened only here and in setNewData; later changes to a node's
            // children are not seen until setNewData is called.
            flatten(nodes, flatData);
        }
    }

    public abstract int getItemType(@NonNull List<ZMBaseNode> data, int position);

    public void addNodeProvider(@NonNull ZMBaseNodeProvider provider) {
        // A second provider with the same view type replaces the first one.
        providers.put(provider.getItemViewType(), provider);
    }

    public void setNewData(@Nullable List<ZMBaseNode> nodes) {
        flatData.clear();
        if (nodes != null) {
            flatten(nodes, flatData);
        }
        notifyDataSetChanged();
    }

    /**
     * Depth-first pre-order: a root A with children B and C, where B has child D, gives A, B, D,
     * C. Null nodes are skipped, and a null child list counts as no children.
     */
    private static void flatten(@NonNull List<ZMBaseNode> nodes, @NonNull List<ZMBaseNode> out) {
        for (ZMBaseNode node : nodes) {
            if (node == null) {
                continue;
            }
            out.add(node);
            List<ZMBaseNode> children = node.getChildNode();
            if (children != null) {
                flatten(children, out);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(flatData, position);
    }

    @Override
    public int getItemCount() {
        return flatData.size();
    }

    @NonNull
    @Override
    public ZMBaseRecyclerViewItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ZMBaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            // A type with no provider fails here, since there is no layout to inflate for it.
            throw new IllegalStateException("No node provider for view type " + viewType);
        }
        return new ZMBaseRecyclerViewItemHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZMBaseRecyclerViewItemHolder holder, int position) {
        ZMBaseNodeProvider provider = providers.get(getItemViewType(position));
        // Binding skips a missing provider instead of throwing, leaving the row's views as they
        // were.
        if (provider != null) {
            provider.convert(holder, flatData.get(position));
        }
    }
}
