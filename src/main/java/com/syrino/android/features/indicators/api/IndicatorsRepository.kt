package com.syrino.android.features.indicators.api

import callbacks.SwitchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.data.IndicatorData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * The activity indicators of every space of the current network: unseen feed posts, new and live
 * events, new coursework and unread chat messages. Changes are published as a flow.
 */
object IndicatorsRepository
{
  private const val UPCOMING_EVENTS_PER_PAGE = 20

  val indicatorsBySpaceId: MutableMap<Long, Indicators> = ConcurrentHashMap()

  val indicators: Map<Long, Indicators> get() = indicatorsBySpaceId

  val mutableIndicatorsFlow = MutableSharedFlow<List<Indicators>>(replay = 1, extraBufferCapacity = 16)

  /** Spaces whose live event was already put on their indicator in this check. */
  val seenLiveEventIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

  private var lastEventsFetchMillis = 0L

  fun get(spaceId: Long): Indicators? = indicatorsBySpaceId[spaceId]

  /** The current indicators of every space. */
  val allIndicators: List<Indicators> get() = indicatorsBySpaceId.values.toList()

  /** Every space's indicators, re-sent whenever any of them changes. */
  val indicatorsFlow: Flow<List<Indicators>> get() = mutableIndicatorsFlow

  fun getIndicatorsFlow(spaceId: Long): Flow<Indicators?> =
    mutableIndicatorsFlow.map { list -> list.firstOrNull { it.spaceId == spaceId } }.distinctUntilChanged()

  private fun publish()
  {
    mutableIndicatorsFlow.tryEmit(indicatorsBySpaceId.values.toList())
  }

  /**
   * Applies transform to the space's indicators (starting from empty ones); publishes the change
   * unless quietly is set, when the caller publishes after a batch.
   */
  fun updateIndicator(spaceId: Long, quietly: Boolean, transform: (Indicators) -> Indicators)
  {
    indicatorsBySpaceId[spaceId] = transform(indicatorsBySpaceId[spaceId] ?: Indicators(spaceId))
    if (!quietly) publish()
  }

  fun updateIndicators(data: IndicatorData)
  {
    updateIndicator(data.spaceId, false) {
      it.copy(
        lastSeenFeedIds = data.lastSeenFeedIds,
        topFeedIds = data.topFeedIds,
        hasNewEvents = data.hasNewEvents,
        hasNewCoursework = data.hasNewCoursework,
        unreadMessageCount = data.unreadMessageCount
      )
    }
  }

  /** Refetches the network's indicators and applies the one of spaceId, so its feed shows new activity. */
  fun checkFeedForNewActivity(spaceId: Long)
  {
    NetworkPresenter.getIndicators(null, Network.current().id, MNConsumer { list ->
      list.items.filter { it.spaceId == spaceId }.forEach { updateIndicators(it) }
    }, MNConsumer { error -> Timber.w("Indicator check failed: %s", error.message) })
  }

  /** The feed's newest posts were seen, so they no longer count as new. */
  fun updateFeedIndicator(feedId: Long, idsToRemove: List<String>)
  {
    updateIndicator(feedId, false) { it.copy(lastSeenFeedIds = idsToRemove, topFeedIds = idsToRemove) }
  }

  fun updateNewEventIndicator(spaceId: Long, hasNewEvents: Boolean) =
    updateIndicator(spaceId, false) { it.copy(hasNewEvents = hasNewEvents) }

  fun updateNewCourseworkIndicator(spaceId: Long, hasNewCoursework: Boolean) =
    updateIndicator(spaceId, false) { it.copy(hasNewCoursework = hasNewCoursework) }

  fun updateUpcomingEvent(spaceId: Long, event: Event) =
    updateIndicator(spaceId, false) { it.copy(upcomingEvent = event) }

  fun updateUnreadMessagesIndicator(conversationId: Long, unreadCount: Int) =
    updateIndicator(conversationId, false) { it.copy(unreadMessageCount = unreadCount) }

  fun clearChatIndicator(conversationId: Long)
  {
    if (indicatorsBySpaceId.containsKey(conversationId)) updateUnreadMessagesIndicator(conversationId, 0)
  }

  /**
   * Whether enough time passed since the last events check for another one; with markFetch a
   * positive answer also starts a new waiting period.
   */
  fun shouldThrottleNetworkEventsFetch(markFetch: Boolean): Boolean
  {
    val now = System.currentTimeMillis()
    val waitMillis = AppConfig.eventIndicatorFetchThrottleMinutes * 60_000L
    val canFetch = now - lastEventsFetchMillis >= waitMillis
    if (canFetch && markFetch) lastEventsFetchMillis = now
    return canFetch
  }

  /**
   * Pages through the network's upcoming events from cursor; events about to start are put on
   * their space's indicator.
   */
  fun fetchUpcomingEvents(onSuccess: MNAction, onError: MNConsumer<CommandError>, cursor: String? = null)
  {
    if (!Network.hasCurrent())
    {
      onSuccess.run()
      return
    }
    NetworkPresenter.getSpaceEventInstances(
      MBApplication.getMainActivity(),
      Network.current().id,
      "upcoming",
      cursor,
      UPCOMING_EVENTS_PER_PAGE,
      SwitchConsumer(cursor, onSuccess, onError, 0) as MNConsumer<ListData<EventInstanceData>>,
      onError
    )
  }

  /** Looks for live events again; without force only once the throttle allows it. */
  fun checkForLiveEvents(force: Boolean)
  {
    if (!force && !shouldThrottleNetworkEventsFetch(true)) return
    seenLiveEventIds.clear()
    fetchUpcomingEvents(callbacks.SwitchableAction(null, 0), MNConsumer { error -> Timber.w("Live event check failed: ${error.message}") })
  }

  fun clear()
  {
    indicatorsBySpaceId.clear()
    seenLiveEventIds.clear()
    lastEventsFetchMillis = 0L
    publish()
  }
}
