/*
 * A RecyclerView adapter over one row layout and a list of items. onCreateViewHolder inflates the
 * row and wires the row, and each registered child id, to the click listeners. onBindViewHolder
 * passes the item at the position to the subclass's convert. The data-changing methods change the
 * list, send the matching RecyclerView notification and refresh the optional empty view's
 * visibility. An adapter that also implements LoadMoreModule gets its module in the constructor.
 */
package us.zoom.androidlib.widget.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.androidlib.widget.baseadapter.module.BaseLoadMoreModule;
import us.zoom.androidlib.widget.baseadapter.module.LoadMoreModule;

/**
 * A list adapter over one row layout: subclasses fill a row in convert; clicks on rows and on registered
 * child views reach the listeners.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    @LayoutRes
    private final int layoutResId;
    @NonNull
    private List<T> data;
    @NonNull
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    @Nullable
    private OnItemClickListener onItemClickListener;
    @Nullable
    private OnItemChildClickListener onItemChildClickListener;
    @Nullable
    private BaseLoadMoreModule loadMoreModule;
    @Nullable
    private Context context;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept by reference, while setList copies its argument; null becomes an
        // empty list.
        this.data = data == null ? new ArrayList<>() : data;
        // This runs in the base constructor, so an overriding addLoadMoreModule runs before the
        // subclass's own fields are initialized.
        if (this instanceof LoadMoreModule) {
            loadMoreModule = ((LoadMoreModule) this).addLoadMoreModule(this);
        }
    }

    protected abstract void convert(@NonNull VH holder, @Nullable T item);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set on each row creation, so getContext returns null until the first row is created.
        context = parent.getContext();
        VH holder = createBaseViewHolder(parent, layoutResId);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the holder is reused for other items.
            // NO_POSITION, as for a removed row, drops the click.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        // Child ids are wired only when a row is created, so ids added later reach only rows
        // created afterwards. Ids missing from the layout are skipped.
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(inflateView(parent, layoutResId));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createBaseViewHolder(@NonNull View view) {
        // The unchecked cast holds only when VH is BaseViewHolder itself; an adapter with its own
        // holder class must override this method.
        return (VH) new BaseViewHolder(view);
    }

    @NonNull
    public static View inflateView(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        // attachToRoot is false because the RecyclerView attaches the row itself, but the parent
        // still supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // getItem returns null for an out-of-range position, so convert must accept a null item.
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setList(@Nullable List<T> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
        updateEmptyView();
    }

    public void addData(@NonNull T item) {
        data.add(item);
        // The new item sits at the last index; for example, a size of 3 after the add means
        // position 2.
        notifyItemInserted(data.size() - 1);
        updateEmptyView();
    }

    public void addData(@NonNull java.util.Collection<? extends T> items) {
        // start is taken before addAll; with 3 items and 2 added, rows 3 and 4 are announced.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
        updateEmptyView();
    }

    /** A view (outside the list) shown while the list has no items. */
    public void setEmptyView(@Nullable View view) {
        emptyView = view;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Visible exactly while the list is empty; the empty view lies outside the list, so
            // the adapter only toggles it.
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    private View emptyView;

    public void setData(int position, @NonNull T item) {
        // Out-of-range positions are ignored, with no notification sent.
        if (position >= 0 && position < data.size()) {
            data.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void removeAt(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
            updateEmptyView();
        }
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            // The LinkedHashSet drops duplicate ids and keeps their registration order.
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    // The load-more module of an adapter that implements LoadMoreModule.
    @NonNull
    public BaseLoadMoreModule getLoadMoreModule() {
        // Only adapters implementing LoadMoreModule get a module in the constructor; all others
        // throw here.
        if (loadMoreModule == null) {
            throw new IllegalStateException("Please first implements LoadMoreModule");
        }
        return loadMoreModule;
    }
}
