/*
 * Defines the common shape of a space: its id, type, creator, timestamps, text, location, theme,
 * silo name and data-binding change notifications. The companion is the lookup and fetch entry
 * point. get reads the in-memory Spaces store and falls back to the EMPTY placeholder, so the
 * Space it returns is never null. getOrFetch answers from that store when it can and otherwise
 * calls refresh, which either lets a valid cached space refresh itself or loads the space over the
 * network and resolves it through OwnableSpace.getOrFetch. Two helpers build event and article
 * creation links from the current network's base links.
 */
package com.syrino.android.app.models.spaces.api

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import app.actions2.SpaceUtils
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.empty
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable
import java.net.URISyntaxException

interface Space : Serializable, Observable
{
    /**
     * Placeholder returned when a space is not available locally; it is never valid.
     */
    object EMPTY : BaseObservable(), Space
    {
        override val id = -1L
        override val type = ""
        override val creatorId = -1L
        override val createdAt = String.empty()
        override val updatedAt = String.empty()
        override val lastActivityAt = String.empty()
        override val name = String.empty()
        override val description = String.empty()
        override val location = String.empty()
        override val siloName = MNString.EMPTY
        override val theme = ThemeData()

        // Being invalid is what sends the companion's refresh past the cache and on to the network
        // branch.
        override val isValid : Boolean = false

        override fun refresh(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        )
        {
            // The placeholder cannot be refreshed, so it reports a generic error at once and never
            // calls onSuccess.
            onError.accept(CommandError.genericError())
        }
    }

    val id: Long
    val type: String
    val creatorId: Long

    val createdAt: String
    val updatedAt: String
    val lastActivityAt: String

    val name: String
    val description: String

    val location: String
    val theme: ThemeData

    val siloName: MNString

    fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)

    fun toTagData(): TagData = SpaceUtils.toTagData(this)

    // Each implementation decides this flag, and the companion's refresh uses it to choose between
    // a self-refresh and a network fetch.
    val isValid: Boolean
    val isNotValid: Boolean
        get() = !isValid

    fun notifyChange()
    fun notifyPropertyChanged(fieldId: Int)

    companion object : SpaceRepository<Space>
    {
        @JvmStatic
        override fun get(spaceId: Long): Space
        {
            // A missing id gives the shared EMPTY instance, so callers test isValid or isNotValid
            // rather than null.
            return Spaces[spaceId] ?: EMPTY
        }

        @JvmStatic
        override fun getOrFetch(
                handler: SubscriptionHandler?,
                spaceId: Long,
                inviteToken: String?,
                referralToken: String?,
                onSuccess: MNConsumer<Space>,
                onError: MNConsumer<in CommandError>)
        {
            // A hit answers at once with the stored instance and makes no network call, even if
            // that data is old.
            val space: Space? = Spaces[spaceId]
            if (space != null)
            {
                onSuccess.accept(space)
                return
            }

            // On a miss the same tokens and callbacks pass to refresh; since get there finds no
            // entry either, refresh takes its network branch.
            refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
        }

        @JvmStatic
        override fun refresh(
                handler: SubscriptionHandler?,
                spaceId: Long,
                inviteToken: String?,
                referralToken: String?,
                onSuccess: MNConsumer<Space>,
                onError: MNConsumer<in CommandError>)
        {
            val cache: Space = get(spaceId)
            if (cache.isValid)
            {
                // A valid cached space refreshes itself, and the caller then gets that same cached
                // instance back, not a new object.
                cache.refresh(
                        handler,
                        onSuccess = MNAction { onSuccess.accept(cache) },
                        onError = onError
                )
                return
            }

            // Only the id of the fetched data is used here; the space handed to onSuccess is
            // whatever OwnableSpace.getOrFetch resolves for that id, and errors from either step
            // reach the same onError.
            NetworkPresenter.getSpace(
                    handler,
                    spaceId,
                    inviteToken,
                    referralToken,
                    onSuccess = { spaceData ->
                        OwnableSpace.getOrFetch(handler, spaceData.id, { onSuccess.accept(it) }, onError)
                    },
                    onError = onError
            )
        }

        @JvmStatic
        fun getEventCreationLink(spaceId: Long, spaceType: String?): String
        {
            // Starts from the current network's link; only a SolmeBex gets its id added as a tag,
            // while a Network or any other type keeps the base link.
            var eventCreationLink = Network.current().eventCreationLink

            when (spaceType)
            {
                "SolmeBex" ->
                {
                    try
                    {
                        eventCreationLink = UrlUtil.appendTagIdsToUrl(eventCreationLink, spaceId)
                    }
                    catch (ex: URISyntaxException)
                    {
                        // The parse failure is only logged at debug level, and the base link is
                        // returned unchanged.
                        Timber.d("Could not parse base Event Creation Link: %s", eventCreationLink)
                    }
                }
                "Network" ->
                {
                }
            }

            return eventCreationLink
        }

        @JvmStatic
        fun getArticleCreationLink(spaceId: Long, spaceType: String?): String
        {
            // Same rule as the event link: only a SolmeBex adds its id as a tag, and a parse
            // failure returns the base link unchanged.
            var articleCreationLink = Network.current().articleCreationLink

            when (spaceType)
            {
                "SolmeBex" ->
                {
                    try
                    {
                        articleCreationLink =
                            UrlUtil.appendTagIdsToUrl(articleCreationLink, spaceId)
                    }
                    catch (ex: URISyntaxException)
                    {
                        Timber.d(
                            "Could not parse base Article Creation Link: %s",
                            articleCreationLink
                        )
                    }
                }
                "Network" ->
                {
                }
            }

            return articleCreationLink
        }
    }
}
