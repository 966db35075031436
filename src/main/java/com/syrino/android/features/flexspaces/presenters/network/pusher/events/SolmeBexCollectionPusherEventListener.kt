/*
 * Handles realtime collection events by name. Each JSON payload is deserialized into its data
 * class, and the change is applied to the network model synchronously. A matching event is then
 * sent on the event bus through the given coroutine scope, so listeners see the already-changed
 * model. Payloads that fail to deserialize are dropped without any event, as are updates and
 * deletes that the network doesn't resolve to a collection. getEvents lists the names this
 * listener subscribes to, and they match the branches of parseAndProcess.
 */
package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.flexspaces.SolmeBexCollectionImpl
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionCreatedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionReorganizedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionsReorganized
import com.syrino.android.features.flexspaces.data.SolmeBexCollectionData
import com.syrino.android.features.flexspaces.data.PositionMapData
import com.syrino.android.features.flexspaces.data.pusher.CollectionDeletedData
import com.syrino.android.features.flexspaces.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SolmeBexCollectionPusherEventListener(
  private val eventBus: Message.Bus<Event>,
  private val scope: CoroutineScope,
  private val network: Network,
  private val repository: SpaceRepository<SolmeBex>
) : RealtimeEvent() {

  override fun parseAndProcess(eventName: String, json: String) {
    // Any event name outside these five branches is ignored.
    when (eventName) {
      "create_collection" -> {
        deserializeInto<SolmeBexCollectionData>(json)?.let {
          // The collection is built with emptyList() as its second argument, and the same instance
          // is inserted into the network and carried in the created event.
          val collection = SolmeBexCollectionImpl(it, emptyList());
          network.insertSolmeBexCollection(collection)
          scope.launch { eventBus.send(SolmeBexCollectionCreatedEvent(collection)) }
        }
      }
      "reorder_spaces_collections" -> {
        deserializeInto<PositionMapData>(json)?.let {
          // A payload without a position map is dropped, so neither the network nor the bus is
          // touched.
          it.positionMap?.let { positions ->
            network.reorderSolmeBexCollections(positions)
            scope.launch { eventBus.send(SolmeBexCollectionsReorganized(positions)) }
          }
        }
      }
      "reorder_spaces" -> {
        deserializeInto<CollectionReorganizedEventData>(json)?.let {
          // The same collectionId and positionMap go first to the network model and then into the
          // event.
          network.reorderFlexSpaces(it.collectionId, it.positionMap)
          scope.launch {
            eventBus.send(SolmeBexCollectionReorganizedEvent(it.collectionId, it.positionMap))
          }
        }
      }
      "update_collection" -> {
        deserializeInto<CollectionUpdatedData>(json)?.let {
          // Only an update that the network resolves to a collection produces an event; a null
          // return sends nothing. This send overload takes the scope directly instead of wrapping
          // it in scope.launch.
          network.updateSolmeBexCollection(it)?.let { collection ->
            eventBus.send(SolmeBexCollectionUpdatedEvent(collection), scope)
          }
        }
      }
      "delete_collection" -> {
        deserializeInto<CollectionDeletedData>(json)?.let {
          network.removeSolmeBexCollection(it.collectionId)?.let { collection ->
            eventBus.send(SolmeBexCollectionDeletedEvent(collection), scope)
          }
        }
      }
    }
  }

  /**
   * These names must stay in step with the when branches above; a name listed here without a
   * branch would be received and then ignored.
   */
  override fun getEvents() = arrayOf(
    "create_collection",
    "delete_collection",
    "update_collection",
    "reorder_spaces_collections",
    "reorder_spaces",
  )
}
