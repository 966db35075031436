/*
 * Defines a flex space that carries course, chat, page, hashtab and event-page features, plus a
 * companion that loads such spaces through the shared Spaces store. get turns a missing or
 * non-flex entry into EMPTY. getOrFetch hands back a stored space directly when its course content
 * is already fetched, runs onAfterFetch first when it is not, and falls through to refresh when
 * nothing usable is stored. refresh reloads a valid stored instance in place, or asks
 * OwnableSpace.refresh for a new one and accepts only a SolmeBex result. EMPTY gives lookups a
 * non-null default whose actions report errors through onError.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Flowable of its own type lets observers collect the space as a StateFlow; EMPTY's flow only ever
 * holds EMPTY.
 */
interface SolmeBex: OwnableSpace, Serializable, OnAfterFetchHandler, Flowable<SolmeBex> {
    val position: Int
    val collectionId: Long
    val courseFeature: Course<*>
    val chatFeature: Chat<*>
    val spacePageFeature: SpacePage<*>
    val hashtabFeature: Hashtab<*>
    val eventPageFeature: EventPage<*>

    /**
     * getOrFetch reads this flag to decide whether onAfterFetch must run before onSuccess is
     * called.
     */
    val hasFetchedCourseContent: Boolean
    val hasCourse: Boolean

    var receiveNotifications: Boolean

    override val canCurrentUserGoLive: Boolean
    val canNavigateToSpace: Boolean

    fun updateCollection(collectionId: Long)
    fun setHasPendingInviteRequest(pending: Boolean)

    fun join(
        subscriptionHandler: SubscriptionHandler?,
        onJoinSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    )

    fun leave(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    )

    fun hasPendingInviteRequest(): Boolean
    fun toSolmeBexTiny(): SolmeBexTinyData
    fun toSearchResultData(): SearchResultData

    companion object : SpaceRepository<SolmeBex> {
        /** The flex space, from the local store when loaded already, otherwise from the server. */
        @JvmStatic
        fun fetchSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<SolmeBex>, onError: MNConsumer<in CommandError>) =
            getOrFetch(handler, spaceId, null, null, onSuccess, onError)

        /** Loads the flex space from the server again, replacing the stored copy. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun refreshSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in SolmeBex>, onError: MNConsumer<in CommandError>) =
            refresh(handler, spaceId, null, null, onSuccess as MNConsumer<SolmeBex>, onError)

        /**
         * as? yields null both when Spaces has no entry and when the entry is another kind of
         * space, so either case returns EMPTY rather than null.
         */
        @JvmStatic
        override fun get(spaceId: Long): SolmeBex =
            Spaces.get(spaceId) as? SolmeBex ?: EMPTY

        /** getOrFetch with untyped callbacks (Java callers pass shared consumers). */
        @Suppress("UNCHECKED_CAST")
        fun loadSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<*>, onError: MNConsumer<*>) =
            getOrFetch(handler, spaceId, onSuccess as MNConsumer<SolmeBex>, onError as MNConsumer<CommandError>)

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<SolmeBex>,
            onError: MNConsumer<in CommandError>,
        ) {
            // This reads Spaces directly instead of going through get, so a missing or non-flex
            // entry is null here and goes straight to refresh.
            val solmeBex = Spaces.get(spaceId) as? SolmeBex
            if (solmeBex != null) {
                // For example, a stored space with hasFetchedCourseContent false first runs
                // onAfterFetch with onError passed through, and onSuccess receives that same
                // instance only from onAfterFetch's success callback.
                if (solmeBex.hasFetchedCourseContent) {
                    onSuccess.accept(solmeBex)
                } else {
                    solmeBex.onAfterFetch(handler, { onSuccess.accept(solmeBex) }, onError)
                }
            } else {
                refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
            }
        }

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<SolmeBex>,
            onError: MNConsumer<in CommandError>,
        ) {
            // The isValid check decides between the two paths: a valid stored instance is
            // refreshed in place and passed to onSuccess itself, so holders of that object keep
            // the same reference. inviteToken and referralToken are used only on the path that
            // loads a new space.
            val existing = get(spaceId).takeIf { it.isValid }
            if (existing != null) {
                existing.refresh(handler, { onSuccess.accept(existing) }, onError)
            } else {
                // With no usable stored copy, the generic OwnableSpace loader fetches the space
                // with the tokens, and the result type is then filtered.
                OwnableSpace.refresh(
                    handler,
                    spaceId,
                    inviteToken,
                    referralToken,
                    { space ->
                        // Only a flex space satisfies this repository
                        if (space is SolmeBex) {
                            onSuccess.accept(space)
                        } else {
                            // A non-flex space under this id is reported as a generic error, so
                            // onSuccess only ever receives a SolmeBex.
                            onError.accept(CommandError.genericError())
                        }
                    },
                    onError
                )
            }
        }
    }

    /**
     * Null object for SolmeBex. Everything not overridden here delegates to OwnableSpace.EMPTY,
     * and every action fails through onError instead of doing nothing silently.
     */
    object EMPTY : SolmeBex, OwnableSpace by OwnableSpace.EMPTY {
        /**
         * The empty type and the -1 position and collectionId are the values callers see whenever
         * get missed.
         */
        override val type: String get() = ""
        override val position: Int get() = -1
        override val collectionId: Long get() = -1
        override val courseFeature: Course<*> get() = Course.EMPTY
        override val chatFeature: Chat<*> get() = Chat.EMPTY
        override val spacePageFeature: SpacePage<*> get() = SpacePage.EMPTY
        override val hashtabFeature: Hashtab<*> get() = Hashtab.EMPTY
        override val eventPageFeature: EventPage<*> get() = EventPage.EMPTY
        /**
         * Unlike the other members this is a var with a backing field, so a write is kept on the
         * shared singleton and seen by every later reader of EMPTY.
         */
        override var receiveNotifications: Boolean = false
        override val canNavigateToSpace: Boolean get() = false

        /**
         * The flow is created once and holds this object, and nothing in EMPTY emits a new value
         * into it.
         */
        override val flow: StateFlow<SolmeBex> = MutableStateFlow(this).asStateFlow()

        override val hasCourse: Boolean get() = false
        override val hasFetchedCourseContent: Boolean get() = false

        /**
         * Both setters ignore their argument, so EMPTY's state never changes through them.
         */
        override fun updateCollection(collectionId: Long) {}
        override fun setHasPendingInviteRequest(pending: Boolean) {}
        override fun join(
            subscriptionHandler: SubscriptionHandler?,
            onJoinSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) {
            // Joining EMPTY calls onError with a generic error and never calls onJoinSuccess.
            onError.accept(CommandError.genericError())
        }

        override fun leave(
            subscriptionHandler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) { onError.accept(CommandError.genericError()) }

        /**
         * A caller waiting on EMPTY's post-fetch step gets a generic error callback, never
         * onSuccess.
         */
        override fun onAfterFetch(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) {
            onError.accept(CommandError.genericError())
        }

        override fun hasPendingInviteRequest() = false
        /**
         * Each call builds a new default data object, so callers never share a mutable instance
         * through EMPTY.
         */
        override fun toSolmeBexTiny() = SolmeBexTinyData()
        override fun toSearchResultData() = SearchResultData()
    }
}
