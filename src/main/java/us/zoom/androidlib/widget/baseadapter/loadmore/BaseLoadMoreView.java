package us.zoom.androidlib.widget.baseadapter.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;

/**
 * The footer row of a paged list: the subclass inflates it and names its loading, complete, end
 * and failed parts; the load-more module shows the part of the current state.
 */
public abstract class BaseLoadMoreView {

    @NonNull
    public abstract View getRootView(@NonNull ViewGroup parent);

    @Nullable
    public abstract View getLoadingView(@NonNull BaseViewHolder holder);

    @Nullable
    public abstract View getLoadComplete(@NonNull BaseViewHolder holder);

    @Nullable
    public abstract View getLoadEndView(@NonNull BaseViewHolder holder);

    @Nullable
    public abstract View getLoadFailView(@NonNull BaseViewHolder holder);
}
