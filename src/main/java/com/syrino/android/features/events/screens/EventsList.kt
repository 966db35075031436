/*
 * Fetches one space's event occurrences for a timeframe, upcoming or past, PER_PAGE at a time,
 * using the index of the last item shown as the page cursor. Each occurrence is shown as an
 * EventListCardComponent whose more button opens a menu built around a post card made from that
 * occurrence. The space and timeframe come from the arguments set by create, and the space falls
 * back to the current network.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import app.dialog.actions.ShowMoreMenuAction
import app.handlers2.TripleDispatchConsumer
import app.dispatch6.ResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.events.components.EventListCardComponent
import com.syrino.android.features.events.components.EventListCardModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

/**
 * One tab of a space's events: its upcoming or its past occurrences, paged by the last one shown.
 */
class EventsList : LegacyBaseTabbedChildListFragment<EventInstanceData>()
{
  lateinit var space: OwnableSpace
    private set

  var hasItems = false
  var hasMoreItems = true
  var refreshPending = false
  var needsRefresh = false

  fun timeframe(): String = getArgumentSafe(ARG_TIMEFRAME, TIMEFRAME_UPCOMING)

  override fun onSetupComponents()
  {
    // Assigned before super is called, so space is set for anything the base setup goes on to do.
    space = getArgumentSafe(ARG_SPACE, Network.current() as OwnableSpace)
    super.onSetupComponents()
  }

  /**
   * Paging continues while hasMoreItems is true, and resetPagination sets it back to true.
   */
  override fun canFetchMore(): Boolean = hasMoreItems

  override fun fetch(onSuccess: MNConsumer<List<EventInstanceData>>, onError: MNConsumer<CommandError>)
  {
    // With no last item, as on the first page, the cursor is null; otherwise it is the last
    // occurrence's index, for example the 20th item's index after one full page.
    NetworkPresenter.getSpaceEventInstances(
      this,
      space.id,
      timeframe(),
      lastItem?.index,
      PER_PAGE,
      ResultConsumer(this, onSuccess, 2) as MNConsumer<ListData<EventInstanceData>>,
      onError
    )
  }

  override fun resetPagination()
  {
    hasMoreItems = true
  }

  /**
   * A refresh is needed when either flag is set.
   */
  override fun needsRefresh(): Boolean = needsRefresh || refreshPending

  override fun createListItem(): BaseComponent<*, *> = EventListCardComponent(EventListCardModel())

  override fun populateListItem(component: BaseComponent<*, *>, item: EventInstanceData)
  {
    (component.model as EventListCardModel).apply {
      instance = item
      // The more button opens the event's menu; deleting or hiding it takes it off the list
      val card = PostCard.create(FeedData().apply { post = EventData.createFromInstance(item) })
      // The menu gets a post card wrapping the occurrence as event data, plus a
      // TripleDispatchConsumer that holds the card, this list and the item.
      onMoreMenuClickHandler = ShowMoreMenuAction(requireContext(), card, FeedContext.FEED, TripleDispatchConsumer(card, this@EventsList, item, 0))
      markDirty()
    }
  }

  companion object
  {
    const val TIMEFRAME_UPCOMING = "upcoming"
    const val TIMEFRAME_PAST = "past"
    private const val ARG_SPACE = "space"
    private const val ARG_TIMEFRAME = "timeframe"
    // The page size sent with each fetch.
    private const val PER_PAGE = 20

    fun create(space: OwnableSpace, timeframe: String): EventsList = EventsList().apply {
      arguments = (arguments ?: Bundle()).apply {
        putSerializable(ARG_SPACE, space)
        putString(ARG_TIMEFRAME, timeframe)
      }
    }
  }
}
