/*
 * Backs a post-creation screen in two stages: the user searches for a space to post in, then picks
 * a content type allowed there. SearchResults pages spaces from NetworkPresenter.getTags into its
 * own list, and signalSpaceClicked replaces what the list shows with the features that space
 * permits. The shared state is spaceSelectedModel.space: hasSelectedSpace reads it, and that
 * decides whether activeResults returns searched spaces or creationResults, and whether paging
 * continues. Clearing the space through spaceSelectedModel's clear button brings the search list
 * back.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.LightSearchBarStyle
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.SpaceSelectedModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import timber.log.Timber

class GlobalCreationFragmentModel : ViewModel()
{
    enum class SelectableFeature(
        val label: MNString)
    {

        QUICK_POST(MNString.fromStringRes(R.string.quick_post)),
        ARTICLE(MNString.fromStringRes(R.string.article)),
        QUESTION(MNString.fromStringRes(R.string.question)),
        MULTIPLE_CHOICE_POLL(MNString.fromStringRes(R.string.multiple_choice_poll)),
        HOT_COLD_POLL(MNString.fromStringRes(R.string.hot_cold_poll)),
        PERCENTAGE_POLL(MNString.fromStringRes(R.string.percentage_poll)),
        EVENT(MNString.fromStringRes(R.string.event)),
        CHAT(MNString.fromStringRes(R.string.chat)),
        LIVE(MNString.fromStringRes(R.string.live));
    }

    /**
     * Holds exactly one of a space or a feature, because each constructor sets the other to null.
     * isSpace and isSelectableFeature therefore never both return true.
     */
    class GlobalCreationResultType
    {
        val space: Tag?
        val selectableFeature: SelectableFeature?

        constructor(space: Tag)
        {
            this.selectableFeature = null
            this.space = space
        }
        constructor(feature: SelectableFeature)
        {
            this.space = null
            this.selectableFeature = feature
        }

        fun isSelectableFeature() = selectableFeature != null
        fun isSpace() = space != null
    }

    //*****************************************************
    // Properties
    //*****************************************************

    val titleModel = TitleModel().apply {
        toggleShadow(false)
        setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        setTitle(R.string.create)
    }

    val spaceSelectedModel = SpaceSelectedModel().apply {
        // Resets the space to Tag.empty() rather than null. It then reads activeResults after that
        // reset, so creationResults takes whichever list the getter now picks. The cleared handler
        // runs last, after the recycler has been notified.
        clearButtonClickHandler = MNConsumer {
            space = Tag.empty()
            creationResults = searchResults.activeResults
            recyclerModel.notifyDataSetChanged()

            onSelectedSpaceClearedHandler?.run()
        }
    }

    val searchBarModel = SearchBarModel().apply {
        style = LightSearchBarStyle()
        onNewSearchTermListener = MNAction {
            // A new term drops every loaded page; clear also resets page to 1 and hasNext to true,
            // so the next fetch starts over.
            searchResults.clear()
            recyclerModel.notifyDataSetChanged()
        }
        setSearchHint(R.string.search_for_somewhere_to_post)
    }

    /**
     * A null space and an empty Tag both count as no selection.
     */
    val hasSelectedSpace get() = this.selectedSpace?.isNotEmpty == true
    var selectedSpace: Tag?
        get() = this.spaceSelectedModel.space
        set(value) { this.spaceSelectedModel.space = value ?: Tag.empty() }

    val recyclerModel = RecyclerModel()
    val searchResults = SearchResults()

    /**
     * Filled only by signalSpaceClicked and the clear handler; activeResults shows it while a
     * space is selected.
     */
    private var creationResults = listOf<GlobalCreationResultType>()
    var onSelectedSpaceClearedHandler: MNAction? = null

    //*****************************************************
    // Public Interface
    //*****************************************************

    fun signalSpaceClicked(space: Tag)
    {
        // Each permission check adds its features in a fixed order. For example, a space that
        // allows only "poll" and "event" yields QUESTION, MULTIPLE_CHOICE_POLL, HOT_COLD_POLL,
        // PERCENTAGE_POLL and EVENT, each wrapped as a feature result.
        creationResults =
            buildList<SelectableFeature> {
            if (space.canCreatePost("tip"))
                add(SelectableFeature.QUICK_POST)
            if (space.canCreatePost("article"))
                add(SelectableFeature.ARTICLE)
            if (space.canCreatePost("poll"))
            {
                add(SelectableFeature.QUESTION)
                add(SelectableFeature.MULTIPLE_CHOICE_POLL)
                add(SelectableFeature.HOT_COLD_POLL)
                add(SelectableFeature.PERCENTAGE_POLL)
            }
            if (space.canCreatePost("event"))
                add(SelectableFeature.EVENT)
            if(space.isFeatureFlagEnabled(FeatureFlag.CHAT))
                add(SelectableFeature.CHAT)
            if(space.canCurrentUserGoLive())
                add(SelectableFeature.LIVE)
            }.map { GlobalCreationResultType(it) }
        
        // The space is set before the recycler is notified so that activeResults already returns
        // the new feature list when it redraws.
        spaceSelectedModel.space = space
        spaceSelectedModel.markDirty()
        recyclerModel.notifyDataSetChanged()
    }

    //*****************************************************
    // Inner Classes
    //*****************************************************

    inner class SearchResults : LegacyIndexablePageableModel<GlobalCreationResultType>
    {
        override val loadStrategy = 2

        private var page = 1
        override val hasPrevious = false
        override var hasNext: Boolean = true
            get() = if(this@GlobalCreationFragmentModel.hasSelectedSpace) false else field

        /**
         * count, getItemPosition, getItem and iterator all read activeResults, so they switch
         * lists together.
         */
        override val count: Int get() = this.activeResults.size

        private val spaces = mutableListOf<GlobalCreationResultType>()

        override fun getItemPosition(item: GlobalCreationResultType) = this.activeResults.indexOf(item)
        override fun getItem(index: Int) = this.activeResults[index]

        override fun iterator(): Iterator<GlobalCreationResultType> = this.activeResults.iterator()

        // Shows the selected space's features once a space is chosen, otherwise the searched spaces
        val activeResults: List<GlobalCreationResultType>
            get() =
        if(this@GlobalCreationFragmentModel.hasSelectedSpace)
        {
            this@GlobalCreationFragmentModel.creationResults
        }
        else spaces

        /**
         * Marks the recycler dirty but does not notify it; the search-term listener calls
         * notifyDataSetChanged itself.
         */
        override fun clear()
        {
            spaces.clear()
            page = 1
            hasNext = true

            this@GlobalCreationFragmentModel.recyclerModel.markDirty()
        }

        /**
         * Requests 20 spaces per page matching the current search term, limited to spaces where
         * content can be created. On success page advances even when the page is empty. A
         * non-empty page is appended, an empty one sets hasNext to false, and onSuccess gets that
         * page's item count. Errors pass straight to onError.
         */
        override fun fetchNext(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>)
        {
            NetworkPresenter.getTags(
                handler,
                excludedSpaceIds = null,
                postType = null,
                canCreateContent = true,
                term = this@GlobalCreationFragmentModel.searchBarModel.searchTerm,
                page = page, perPage = 20,
                onSuccess = MNConsumer { tagsList ->
                    page++

                    if (!tagsList.isEmpty)
                    {
                        spaces.addAll(tagsList.items.map { tag -> GlobalCreationResultType(Tag.create(tag)) })
                    }
                    else
                    {
                        hasNext = false
                    }
                    onSuccess.accept(tagsList.size())
                },
                onError = MNConsumer { onError.accept(it) })
        }

        /** Adds a fetched page of spaces; an empty page ends paging. */
        fun appendTags(onSuccess: MNConsumer<Int>, tagsList: com.syrino.android.data.json.ListData<com.syrino.android.data.json.TagData>)
        {
            // Same bookkeeping as fetchNext's success path, so an empty page still advances page
            // and gives onSuccess 0.
            page++
            if (!tagsList.isEmpty)
            {
                spaces.addAll(tagsList.items.map { tag -> GlobalCreationResultType(Tag.create(tag)) })
            }
            else
            {
                hasNext = false
            }
            onSuccess.accept(tagsList.size())
        }

        /**
         * Backward paging only logs an error and reports zero new items through onSuccess; onError
         * is never called.
         */
        override fun fetchPrevious(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>)
        {
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }
    }

    companion object
}
