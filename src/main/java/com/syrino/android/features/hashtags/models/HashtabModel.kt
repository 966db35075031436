/*
 * Holds, for one space, the paged highlighted-hashtag source and the recycler settings that the
 * hashtag tab binds to, plus a tap handler that the fragment passes to each list item. Both the
 * source and the recycler model are built lazily on first access and then live as long as the view
 * model. The nested Factory supplies the space and use case that the constructor needs.
 */
package com.syrino.android.features.hashtags.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.ui.components.recycler.RecyclerModel

class HashtabModel(
    val space: OwnableSpace,
    getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase
) : ViewModel() {

    var hashtagSelectedHandler: MNConsumer<String>? = null

    /**
     * The page size is read from AppConfig on first access, and the source is tied to the space
     * through its id.
     */
    val highlightedHashtags by lazy {
        HighlightedHashtags(
            PagePaginator(AppConfig.getHighlightedHashtagPageSize()),
            getHighlightedHashtagsUseCase
        ).apply {
            this.spaceId = space.id
        }
    }

    val highlightedHashtagsModel by lazy {
        RecyclerModel().apply {
            // Nested scrolling is on and swipe-to-refresh is off for this list.
            enableNestedScrolling = true
            setSwipeToRefreshEnabled(false)
        }
    }

    class Factory(
        val space: OwnableSpace,
        val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase,
    ) : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
        {
            // Only an exact HashtabModel class is accepted; any other class, subclasses included,
            // gets an IllegalArgumentException.
            return if (modelClass == HashtabModel::class.java) {
                HashtabModel(
                    space = space,
                    getHighlightedHashtagsUseCase = getHighlightedHashtagsUseCase
                ) as T
            } else {
                throw IllegalArgumentException("Model Class: $modelClass is not supported.")
            }
        }
    }
}
