package com.syrino.android.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;

import java.util.ArrayList;
import java.util.List;

import app.consumers.SwitchConsumer;
import app.dispatch5.CaseConsumer;

/**
 * An endless list: the body items drawn by the delegates of bodyManager, then a loading row while
 * the provider has more, then the rows of an optional footer adapter. Binding the loading row asks
 * the provider for the next page.
 *
 * @param <T> body item type
 * @param <L> type of one loaded page
 */
public class MNAdapter<T, L> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final int VIEW_TYPE_LOADING = -1;
    /** Footer view types are the footer adapter's own types moved past this offset. */
    public static final int FOOTER_VIEW_TYPE_OFFSET = 100_000;

    public final InfiniteLoadingProvider<L> loadListener;
    public final AdapterDelegatesManager<List<T>> bodyManager = new AdapterDelegatesManager<>();
    public List<T> items = new ArrayList<>();
    public boolean loading = false;

    @Nullable
    private RecyclerView.Adapter footer;

    public MNAdapter(@NonNull InfiniteLoadingProvider<L> loadListener)
    {
        this.loadListener = loadListener;
    }

    public void setFooter(@Nullable RecyclerView.Adapter footer)
    {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public List<T> getItems()
    {
        return items;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public int getBodyItemCount()
    {
        return items.size();
    }

    public int getItemPosition(T item)
    {
        return items.indexOf(item);
    }

    private boolean showsLoadingRow()
    {
        return loadListener.hasMore() || loading;
    }

    private int getFooterItemCount()
    {
        return footer == null ? 0 : footer.getItemCount();
    }

    @Override
    public int getItemCount()
    {
        return getBodyItemCount() + (showsLoadingRow() ? 1 : 0) + getFooterItemCount();
    }

    /** Position inside the footer adapter, or -1 when the position is not a footer row. */
    private int footerPosition(int position)
    {
        int start = getBodyItemCount() + (showsLoadingRow() ? 1 : 0);
        return position >= start ? position - start : -1;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position < getBodyItemCount()) {
            return bodyManager.getItemViewType(items, position);
        }
        int footerPosition = footerPosition(position);
        if (footerPosition < 0) {
            return VIEW_TYPE_LOADING;
        }
        return FOOTER_VIEW_TYPE_OFFSET + footer.getItemViewType(footerPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == VIEW_TYPE_LOADING) {
            return loadListener.getViewHolder();
        }
        if (viewType >= FOOTER_VIEW_TYPE_OFFSET && footer != null) {
            return footer.onCreateViewHolder(parent, viewType - FOOTER_VIEW_TYPE_OFFSET);
        }
        return bodyManager.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (position < getBodyItemCount()) {
            bodyManager.onBindViewHolder(items, position, holder);
            return;
        }
        int footerPosition = footerPosition(position);
        if (footerPosition >= 0) {
            footer.onBindViewHolder(holder, footerPosition);
            return;
        }
        loadMore();
    }

    /** Asks the provider for the next page unless a load is running or nothing is left. */
    @SuppressWarnings("unchecked")
    public void loadMore()
    {
        if (loading || !loadListener.hasMore()) {
            return;
        }
        loading = true;
        loadListener.loadMore((MNConsumer<L>) (MNConsumer) new CaseConsumer(this, 15),
                (MNConsumer<CommandError>) (MNConsumer) new SwitchConsumer(this, 14));
    }
}
