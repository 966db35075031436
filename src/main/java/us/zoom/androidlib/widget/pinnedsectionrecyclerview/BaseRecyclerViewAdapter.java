/*
 * Keeps the item list behind a RecyclerView, along with its change methods. setData copies the
 * given list, with null giving an empty one, and notifies a full change. update, add and remove
 * change one position, send the matching notification and ignore positions out of range. Row
 * creation and binding are left to subclasses, and the listener is only stored here. hasHeader,
 * hasFooter and isPinnedSection all return false unless overridden.
 */
package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T; subclasses create and bind the rows and report row clicks to
 * mListener. Header/footer rows and pinned sections are off unless a subclass turns them on.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    @Nullable
    public Context mContext;
    /**
     * Public and replaceable: setData assigns a new list, so a list taken earlier from getData no
     * longer backs the adapter after that call.
     */
    @NonNull
    public List<T> mData = new ArrayList<>();
    @Nullable
    public OnRecyclerViewListener mListener;

    public BaseRecyclerViewAdapter(@Nullable Context context) {
        mContext = context;
    }

    public void setData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Returns null rather than throwing for positions outside 0 to size minus 1.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void update(int position, @NonNull T item) {
        if (position >= 0 && position < mData.size()) {
            mData.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void add(@NonNull T item) {
        mData.add(item);
        // The added item is the last one; with 4 items after the add, position 3 is announced.
        notifyItemInserted(mData.size() - 1);
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean hasHeader() {
        return false;
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean isPinnedSection(int viewType) {
        return false;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnRecyclerViewListener(@Nullable OnRecyclerViewListener listener) {
        mListener = listener;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
