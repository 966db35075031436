/*
 * Holds the picker's state: the header, search bar and recycler models plus the post being moved.
 * SearchResults pages tags from the network using the post and the current search term, and each
 * new search term clears it so paging restarts at page one. Choosing a space opens a dialog asking
 * whether to keep interactions. Either answer calls movePostToSpace, which wraps the network call
 * in a loading dialog and runs the caller's callback only on success. post must be set before
 * fetching or clicking, since both read it.
 */
package com.syrino.android.features.content.posts.moving.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.LightSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import timber.log.Timber

class MovePostFragmentModel : ViewModel() {

    /**
     * Paged list behind the fragment's adapter; as an inner class it reads post, searchBarModel
     * and recyclerModel from this model.
     */
    val searchResults = SearchResults()

    val titleModel = TitleModel().apply {
        toggleShadow(false)
        setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        setTitle(R.string.move_to_ellipsis)
    }
    val searchBarModel = SearchBarModel().apply {
        style = LightSearchBarStyle()
        // A new search term resets the paged results
        onNewSearchTermListener = MNAction { searchResults.clear() }
        setSearchHint(R.string.search)
    }
    val recyclerModel = RecyclerModel()

    /**
     * Set by the fragment from its arguments; the dialog subtitle, the move request and every tag
     * fetch read it.
     */
    var post = PostCard.empty()

    /**
     * Asks before moving. Both dialog actions dismiss the dialog and call movePostToSpace,
     * differing only in forceInteractionDeletion.
     */
    fun signalSpaceClicked(
            handler: SubscriptionHandler,
            space: Tag,
            onPostMoved: MNAction
    ) {
        val smallDialog = SmallDialog()
        SmallDialog.SmallDialogBuilder(smallDialog).apply {
            withTitle(R.string.keep_interactions_title)
            withSubtitle(MNString.fromStringRes(R.string.keep_interactions_subtitle_template,
                    space.name,
                    post.postTypeFriendly
            ))
            // Keep passes false, so movePost receives !false = true as its fourth argument; Remove
            // passes true, giving false.
            addAction(ActionWithTitle(R.string.keep_interactions, {
                smallDialog.dismiss()
                movePostToSpace(handler, space, false, onPostMoved)
            }, false))
            addAction(ActionWithTitle(R.string.remove_interactions, {
                smallDialog.dismiss()
                movePostToSpace(handler, space, true, onPostMoved)
            }, false))
            show()
        }
    }

    fun movePostToSpace(
            handler: SubscriptionHandler,
            tag: Tag,
            forceInteractionDeletion: Boolean,
            onPostMoved: MNAction
    ) {
        // The loading dialog is closed on both the success and the error callback, but onPostMoved
        // runs only on success, so a failed move leaves the caller where it was.
        LoadingDialog.showDark()
        NetworkPresenter.movePost(handler, post.postId, tag.tagData, !forceInteractionDeletion,
                {
                    LoadingDialog.close()
                    onPostMoved.run()
                },
                { LoadingDialog.close() })
    }

    companion object {}

    inner class SearchResults : LegacyListIndexablePageableModel<Tag>() {
        override val hasPrevious = false
        /**
         * Next page to request: it starts at 1, returns to 1 on clear(), and advances once per
         * response that is kept.
         */
        private var page = 1
        override val loadStrategy = 2
        override var hasNext = true
        /**
         * Bumped by clear(); each fetch records the value when it is sent so a late response for
         * an older term can be recognised.
         */
        private var generation = 0

        /**
         * Besides resetting paging, this marks the recycler dirty so it redraws the emptied list.
         */
        override fun clear() {
            super.clear()
            page = 1
            hasNext = true
            generation++
            recyclerModel.markDirty()
        }

        override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
            // Example: a request for "a" is sent at generation 0, the user types "ab" and clear()
            // makes it 1; the late "a" response is then discarded below without touching page or
            // items.
            val requestGeneration = generation
            // Passes the post's owning space id, post type, current search term, page number and a
            // page size of 20.
            NetworkPresenter.getTags(handler, longArrayOf(post.owningSpaceId), post.postType, false, searchBarModel.searchTerm, page, 20,
                    { tagsList ->
                        // A page requested before the last clear() is dropped; zero is reported so
                        // the list stops waiting and fetches the new term's first page
                        if (requestGeneration != generation) {
                            onSuccess.accept(0)
                            return@getTags
                        }
                        // An empty page sets hasNext false so the list stops asking for more; the
                        // reported count is the size of this page.
                        page++

                        if (tagsList.isNotEmpty()) {
                            // Each TagData is converted with Tag.create before being appended.
                            items.addAll(tagsList.items.map { Tag.create(it) })
                        } else {
                            hasNext = false
                        }
                        onSuccess.accept(tagsList.size())
                    },
                    { onError.accept(it) })
        }

        /** Adds a fetched page of tags; an empty page ends paging. */
        fun handleResults(onSuccess: MNConsumer<Int>, tagsList: com.syrino.android.data.json.ListData<com.syrino.android.data.json.TagData>) {
            // Same bookkeeping as fetchNext's success callback, without its generation check.
            page++
            if (tagsList.isNotEmpty()) {
                items.addAll(tagsList.items.map { Tag.create(it) })
            } else {
                hasNext = false
            }
            onSuccess.accept(tagsList.size())
        }

        /**
         * hasPrevious is false; if this is called anyway, it logs an error and reports zero new
         * items.
         */
        override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }
    }
}
