package us.zoom.androidlib.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's view holder that finds (and caches) child views by id and sets their text or visibility.
 */
public class ZMBaseRecyclerViewItemHolder extends RecyclerView.ViewHolder {
    @NonNull
    private final SparseArray<View> views = new SparseArray<>();

    public ZMBaseRecyclerViewItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ZMBaseRecyclerViewItemHolder setText(@IdRes int viewId, @Nullable CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** Hides the view (GONE) when gone is true, shows it otherwise. */
    public ZMBaseRecyclerViewItemHolder setGone(@IdRes int viewId, boolean gone) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        return this;
    }
}
