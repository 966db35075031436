/*
 * Ties together the search bar, the choice of space and the hashtag list, and decides which phase
 * the phased container shows. A new term from the search bar or a tapped hashtag runs
 * onSearchTermChanged, which copies the term and picks the phase again; each hashtag fetch also
 * picks it again. Changing spaceId resolves the space, clears the hashtags and retitles the filter
 * badge. Phase switching starts only once initPhasedContainerModel has stored a container.
 */
package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch6.MultiCaseAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.models.SearchBasicUnifiedFilterModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedComponentBinder
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * State of the search screen: where it searches, the term, the highlighted hashtags offered before
 * a search and the results after one. The screen shows hashtag suggestions (phase 0), results
 * (phase 1) or a prompt to start searching (phase 2).
 */
class SearchFragmentModel(
  private val spaces: SpaceRepository<Space>,
  getHighlightedHashtags: GetHighlightedHashtagsUseCase
) : ViewModel()
{
  /**
   * Hashtags are fetched 20 per page, for the space set through spaceId.
   */
  val highlightedHashtags = HighlightedHashtags(PagePaginator(HASHTAGS_PER_PAGE), getHighlightedHashtags)

  val searchBarModel = SearchBarModel()
  val basicUnifiedFilterModel = SearchBasicUnifiedFilterModel()
  val hashtagSuggestionsModel = RecyclerModel().apply { setSwipeToRefreshEnabled(false) }
  val searchResultsModel = RecyclerModel().apply { setSwipeToRefreshEnabled(false) }
  /**
   * Another name for searchResultsModel; both refer to the same RecyclerModel.
   */
  val resultsModel: RecyclerModel get() = searchResultsModel

  var phasedContainerModel: PhasedContainerModel? = null
    private set

  var searchTerm: String = ""
  var filterTagIds: LongArray = LongArray(0)

  /** The space searched in; the network when none is chosen. */
  var spaceId: Long = -1L
    set(value)
    {
      field = value
      // The raw value is stored first because searchedSpace reads it. The field is then
      // overwritten with the resolved id, so an id such as 42 that the repository holds no valid
      // space for, or any value of -1 or below, ends up as the current network's id.
      field = searchedSpace.id
      highlightedHashtags.spaceId = searchedSpace.id
      highlightedHashtags.clear()
      basicUnifiedFilterModel.title = searchedSpace.name
      basicUnifiedFilterModel.markDirty()
      // Results are requested again only when a term is already entered; a blank term leaves them
      // alone.
      if (searchTerm.isNotBlank()) SearchResults.setSearchTermAndSpaceId(searchTerm, searchedSpace.id)
    }

  /**
   * Falls back to the network when spaceId is -1 or less, or when the repository's space for it is
   * not valid.
   */
  private val searchedSpace: Space
    get() = spaces.get(spaceId).takeIf { spaceId > -1L && it.isValid } ?: Network.current()

  val space: Space get() = searchedSpace

  /** A tapped hashtag becomes the search term. */
  val hashtagSelectedHandler: MNConsumer<String> = MNConsumer { hashtag ->
    app.callbacks.wrappers.ViewEventConsumer(this, 14).accept(hashtag)
    // Reads the term back from the search bar rather than using the hashtag, then updates the
    // phase.
    onSearchTermChanged()
  }

  init
  {
    searchBarModel.onNewSearchTermListener = MNAction { onSearchTermChanged() }
    highlightedHashtags.onDataFetchedHandler = MNAction { showCurrentPhase() }
  }

  fun initPhasedContainerModel(phases: List<PhasedComponentBinder>): PhasedContainerModel =
    PhasedContainerModel().also {
      it.setPhases(phases)
      phasedContainerModel = it
      showCurrentPhase()
    }

  private fun onSearchTermChanged()
  {
    searchTerm = searchBarModel.searchTerm
    MultiCaseAction(searchBarModel, this, 7).run()
    showCurrentPhase()
  }

  fun showCurrentPhase()
  {
    // Before initPhasedContainerModel there is no container, so the call does nothing.
    val phased = phasedContainerModel ?: return
    phased.markIdle()
    phased.switchToPhase(
      when
      {
        searchTerm.isNotBlank() -> PHASE_RESULTS
        highlightedHashtags.hasNext || highlightedHashtags.count > 0 -> PHASE_HASHTAGS
        else -> PHASE_START_SEARCH
      }
    )
  }

  class Factory(
    private val spaces: SpaceRepository<Space>,
    private val getHighlightedHashtags: GetHighlightedHashtagsUseCase
  ) : ViewModelProvider.Factory
  {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
      SearchFragmentModel(spaces, getHighlightedHashtags) as T
  }

  companion object
  {
    private const val HASHTAGS_PER_PAGE = 20
    const val PHASE_HASHTAGS = 0
    const val PHASE_RESULTS = 1
    const val PHASE_START_SEARCH = 2
  }
}
