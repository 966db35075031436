package com.syrino.android.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Feeds an endless list page by page: an MNAdapter shows [getViewHolder] as its loading row while
 * [hasMore] and asks [loadMore] for the next page when that row is bound.
 */
interface InfiniteLoadingProvider<L> {
    fun loadMore(onSuccess: MNConsumer<L>, onFailure: MNConsumer<CommandError>)
    fun hasMore(): Boolean
    fun onLoadSuccess(result: L)
    fun onLoadFailed(failure: CommandError)
    fun getViewHolder(): RecyclerView.ViewHolder
}
