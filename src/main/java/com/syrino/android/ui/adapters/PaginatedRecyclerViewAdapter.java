/*
 * Pages a homogeneous list into a RecyclerView by keeping one extra row at the end while more data
 * may exist. Binding that last row shows the loading view, or hides it when the spinner is
 * disabled, and starts the next fetch unless one is already running. Subclasses load the page in
 * fetchMoreItems and report back through onFetchSuccess or onFetchFail. Those callbacks clear the
 * loading flag and decide whether the extra row stays. Ordinary rows are bound by
 * onBindPaginatedViewHolder, and refresh returns everything to its starting state so that the
 * extra row fetches the first page again.
 */
package com.syrino.android.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adds simple pagination capabilities to a homogeneous RecyclerView list.
 *
 * @param <T>  Type of the items in the list.
 * @param <VH> ViewHolder subclass providing the content and loading views for the items.
 */
public abstract class PaginatedRecyclerViewAdapter<T, VH extends PaginatedRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH>
{
    /**
     * While true, one extra row follows the items and binding it requests the next page.
     */
    public boolean hasMore = true;
    public boolean loading = false;
    public boolean spinnerEnabled = true;
    public int page = 0;
    public List<T> mItems = new ArrayList<>();

    @Override
    public int getItemCount()
    {
        // For example, 10 items with more to come give 11 rows, and position 10 is the loading
        // row.
        return this.hasMore ? mItems.size() + 1 : mItems.size();
    }

    @Override
    public void onBindViewHolder(@NotNull VH holder, int position)
    {
        // Only the final row when more pages remain counts as the loading row; every other
        // position maps directly to mItems.
        if (hasMore && position == getItemCount() - 1) {
            ViewHelper.removeViews(holder.getContentView());

            if (this.spinnerEnabled) {
                ViewHelper.showViews(holder.getLoadingView());
            }
            else {
                ViewHelper.removeViews(holder.getLoadingView());
            }

            // The loading flag keeps a rebind of the loading row from starting a second request
            // while one is still pending.
            if (!loading) {
                fetch();
            }
        }
        else {
            ViewHelper.removeViews(holder.getLoadingView());
            ViewHelper.showViews(holder.getContentView());
            onBindPaginatedViewHolder(holder, position);
        }
    }

    public void fetch()
    {
        // The page is incremented before fetching, so after reset the first request is for page 1,
        // and after setInitialPage(n) it is for page n + 1.
        page++;
        this.loading = true;
        fetchMoreItems();
    }

    public abstract void fetchMoreItems();

    public abstract void onBindPaginatedViewHolder(VH holder, int position);

    public abstract int getNumberPerPageForFetch();

    public List<T> getItems()
    {
        return mItems;
    }

    public void setInitialPage(int _page)
    {
        this.page = _page;
    }

    public int getPage()
    {
        return this.page;
    }

    public void setItems(List<T> items)
    {
        mItems = items;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void onFetchFail(CommandError err)
    {
        this.loading = false;
        this.hasMore = false;
        notifyDataSetChanged();
    }

    public void onFetchSuccess(List<T> items)
    {
        onFetchSuccess(items, true);
    }

    public void onFetchSuccess(List<T> items, boolean refreshed)
    {
        this.loading = false;

        if (items != null) {
            // An empty page ends pagination. With refreshed false nothing is notified, so the
            // caller must notify the adapter itself for the new items or the removed loading row
            // to appear.
            this.hasMore = !items.isEmpty();
            mItems.addAll(items);

            if (refreshed) {
                notifyDataSetChanged();
            }
        }
        else {
            // A null result also ends pagination, but it triggers no notify.
            this.hasMore = false;
        }
    }

    public void removeItem(T item)
    {
        int index = mItems.indexOf(item);

        if (index != -1) {
            mItems.remove(index);
            // The index in mItems equals the adapter position, because the loading row always sits
            // after all items.
            notifyItemRemoved(index);
        }
    }

    public void markNoMore()
    {
        this.hasMore = false;
    }

    public void reset()
    {
        // Reset changes only the state and does not notify the adapter; refresh adds the notify,
        // so the loading row is rebound and fetches again.
        this.hasMore = true;
        this.loading = false;
        mItems.clear();
        this.page = 0;
    }

    public void refresh()
    {
        reset();
        notifyDataSetChanged();
    }

    public void showSpinner(boolean showSpinner)
    {
        this.spinnerEnabled = showSpinner;
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        public abstract View getLoadingView();

        public abstract View getContentView();
    }
}
