package us.zoom.androidlib.widget.baseadapter.module;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;

/**
 * An adapter that pages its data in: it gets a load-more module.
 */
public interface LoadMoreModule {
    @NonNull
    default BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule();
    }
}
