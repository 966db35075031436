/*
 * Receives realtime space events by name, turns each JSON payload into its data class, and applies
 * it to the user's SolmeBex roles, the Network's collections and the SolmeBex repository, then
 * announces the outcome on the event bus. getEvents names the events handled and parseAndProcess
 * dispatches on them; a null deserialization result skips the branch entirely. Refresh and fetch
 * calls report through mainActivityHandler, and their success callbacks post bus events, some from
 * coroutines launched on scope.
 */
package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.flexspaces.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.flexspaces.api.SpaceDeletedEvent
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexMovedData
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.data.pusher.UserLeftSpaceEventData
import com.syrino.android.presenters.utils.SubscriptionHandler
import spaces.refreshSpace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The leave and delete branches change roles on the injected user, while the join branch writes
 * them through User.current().
 */
class SolmeBexPusherEventListener(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    val network: Network,
    private val repository: SpaceRepository<SolmeBex>,
    val user: User
) : RealtimeEvent() {

    /**
     * Each of these six names has a matching branch in parseAndProcess.
     */
    override fun getEvents() = arrayOf(
        "update_space_collection",
        "reorder_navigation_tabs",
        "updated",
        "deleted",
        "user_join",
        "user_leave"
    )

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            "updated" -> deserializeInto<SpaceUpdatedData>(json)?.run {
                // A space counts as known if the repository holds a valid entry or the Network
                // lists it in a collection; updates for unknown spaces are dropped.
                val hasSpace = repository.get(spaceId).isValid || network.hasSolmeBexInCollections(spaceId)

                if (spaceType == "SolmeBex" && hasSpace) {
                    // On success the refreshed space goes to onSpaceUpdatedCallback, which posts a
                    // UserJoinedSpaceEvent; the empty failure lambda ignores errors.
                    repository.refresh(
                        mainActivityHandler,
                        spaceId,
                        { space -> onSpaceUpdatedCallback(space) },
                        { }
                    )
                }
            }
            "user_join" -> deserializeInto<UserJoinedSpaceEventData>(json)?.run {
                // Only membership changes of the signed-in user are relevant here
                if (user.id != userId) return
                // A bare return inside this run block exits parseAndProcess, so events for other
                // users or non-SolmeBex types stop here with no further work.
                if (spacetype != "SolmeBex") return
                val myUser = User.current()

                // Roles nest: a host gets host, moderator and member flags, a moderator gets
                // moderator and member, and any other role only member. Example: role "moderator"
                // skips this toggle, passes isEqualAny, then sets member.
                if (membership.role == "host") {
                    myUser.toggleSolmeBexHost(spaceId, true)
                }

                if (membership.role.isEqualAny("host", "moderator")) {
                    myUser.toggleSolmeBexModerator(spaceId, true)
                }

                myUser.toggleSolmeBexMember(spaceId, true)

                // Space is not known yet, so reload the collections before announcing the join
                if (repository.get(spaceId).isNotValid) {
                    scope.launch {
                        // The join event is posted only from the success callback, so it follows
                        // the reloaded collections; a failed fetch posts nothing.
                        network.fetchSolmeBexCollections(
                            mainActivityHandler,
                            { scope.launch { eventBus.send(UserJoinedSpaceEvent(spaceId)) } },
                            { }
                        )
                    }
                    // A newly fetched space is therefore not also refreshed through
                    // SolmeBex.refreshSpace.
                    return
                }

                // A known space is refreshed instead, and success again reaches
                // onSpaceUpdatedCallback.
                SolmeBex.refreshSpace(
                    mainActivityHandler,
                    spaceId,
                    { space -> onSpaceUpdatedCallback(space) },
                    { }
                )
            }
            "deleted" -> deserializeInto<SpaceDeletedData>(json)?.run {
                if (spaceType != "SolmeBex") return

                // All three role flags are cleared before the space leaves the Network, which gets
                // the payload's collection data, and then the repository; the bus hears of it
                // last.
                user.toggleSolmeBexMember(spaceId, false)
                user.toggleSolmeBexModerator(spaceId, false)
                user.toggleSolmeBexHost(spaceId, false)

                network.removeSolmeBex(spaceId, collectionId, collectionSpaceCount)
                repository.remove(spaceId)
                eventBus.send(SpaceDeletedEvent(spaceId), scope)
            }
            "user_leave" -> deserializeInto<UserLeftSpaceEventData>(json)?.run {
                // return@run leaves only this block; as the branch ends here, the effect matches
                // the bare returns above.
                if (user.id != userId) return@run
                if (spacetype != "SolmeBex") return@run

                user.toggleSolmeBexMember(spaceId, false)
                user.toggleSolmeBexModerator(spaceId, false)
                user.toggleSolmeBexHost(spaceId, false)

                // Unlike the deleted branch, this removes only the Network entry and leaves the
                // repository entry in place.
                network.removeSolmeBex(spaceId)
                scope.launch {
                    eventBus.send(UserLeftSpaceEvent(spaceId))
                }
            }
            "update_space_collection" -> deserializeInto<SolmeBexMovedData>(json)?.run {
                // The Network is updated whether or not the space is cached; a valid cached copy
                // is moved to newCollectionId as well.
                network.updateSolmeBexCollection(this)

                val space = repository.get(spaceId)
                if (space.isValid) {
                    space.updateCollection(newCollectionId)
                }
            }
            "reorder_navigation_tabs" -> deserializeInto<SolmeBexFeaturesReorderedData>(json)?.run {
                // spaceType picks the target, either a cached SolmeBex or the Network itself;
                // other types are ignored, and a SolmeBex missing from the repository produces no
                // event.
                if (spaceType == "SolmeBex") {
                    val space = repository.get(spaceId)
                    if (space.isValid) {
                        space.reorderFeatureTabs(this)
                        eventBus.send(OwnableSpaceFeaturesReorganizedEvent(space), scope)
                    }
                } else if (spaceType == "Network") {
                    network.reorderFeatureTabs(this)
                    eventBus.send(OwnableSpaceFeaturesReorganizedEvent(network), scope)
                }
            }
        }
    }

    /**
     * Resolved on every access, so each call uses whatever main activity MBApplication returns at
     * that moment.
     */
    val mainActivityHandler: SubscriptionHandler
        get() = MBApplication.getMainActivity()

    private fun onSpaceUpdatedCallback(space: SolmeBex) {
        eventBus.send(UserJoinedSpaceEvent(space.id), scope)
    }
}
