/*
 * Keeps the current network's online live spaces in the pageable model's items and answers which
 * parent spaces have one. fetch replaces the whole list from the server through addAll, which
 * posts a refreshed event. dynamicAdd and dynamicRemove change single entries on the UI thread,
 * then call the registered handlers and post a general live spaces event. Handler lists are
 * transient and rebuilt empty on first use.
 */
package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The live spaces of the current network that are broadcasting right now.
 */
class GlobalLiveSpaces private constructor() : LegacySimpleIndexablePageableModel<LiveSpace>()
{
    companion object
    {
        // Instances come only from create, since the constructor is private.
        @JvmStatic
        fun create() = GlobalLiveSpaces()
    }

    // Handlers are MNConsumer<LiveSpace> or (Any) -> Unit, as callers register them.
    @Transient private var addedHandlers: MutableList<Any>? = null
    @Transient private var removedHandlers: MutableList<Any>? = null

    /**
     * The lists are created on first access, so registration still works after deserialization
     * leaves the transient lists null.
     */
    private val onAdded get() = addedHandlers ?: mutableListOf<Any>().also { addedHandlers = it }
    private val onRemoved get() = removedHandlers ?: mutableListOf<Any>().also { removedHandlers = it }

    fun isEmpty(): Boolean = items.isEmpty()

    /** True when one of the parent's live spaces is online. */
    fun hasOnlineLive(space: Space): Boolean = hasOnlineLive(space.id)

    /**
     * This matches the live space's parent tag, not its own id. For example, a live space with
     * parent tag id 5 makes hasOnlineLive(5) true.
     */
    fun hasOnlineLive(spaceId: Long): Boolean = items.any { it.parentTag.id == spaceId }

    /** The online live space of the parent, or the empty space. */
    fun getFromParent(parentId: Long): LiveSpace = items.firstOrNull { it.parentTag.id == parentId } ?: LiveSpace.EMPTY

    /** Replaces the list with what the server says is online. */
    fun fetch(handler: SubscriptionHandler?)
    {
        // Only active live spaces are kept, and addAll replaces the list rather than appending to
        // it. A failure is only logged and leaves the old list in place.
        NetworkPresenter.getLiveSpaces(handler, { data ->
            addAll(data.items.map { LiveSpace.getOrCreate(it) }.filter { it.isActive })
        }, { Timber.w("Fetching online live spaces failed: ${it.message}") })
    }

    fun addAll(spaces: List<LiveSpace>)
    {
        items.clear()
        items.addAll(spaces)
        MBApplication.getEventBus().send(GlobalLiveSpacesRefreshedEvent, MBApplication.getScope())
    }

    fun dynamicAdd(space: LiveSpace)
    {
        AppUtil.runOnUiThread {
            // A duplicate id is ignored, so a repeated add neither reorders the list nor notifies
            // handlers again.
            if (items.any { it.id == space.id }) return@runOnUiThread
            items.add(0, space)
            notifyHandlers(onAdded, space)
            MBApplication.getEventBus().send(GlobalLiveSpacesEvent(), MBApplication.getScope())
        }
    }

    fun dynamicRemove(spaceId: Long)
    {
        AppUtil.runOnUiThread {
            // An unknown id ends the block without calling handlers or sending events.
            val space = items.firstOrNull { it.id == spaceId } ?: return@runOnUiThread
            items.remove(space)
            notifyHandlers(onRemoved, space)
            MBApplication.getEventBus().send(GlobalLiveSpacesEvent(), MBApplication.getScope())
        }
    }

    fun addOnItemAddedHandler(handler: MNConsumer<LiveSpace>) { onAdded.add(handler) }
    fun addOnItemAddedHandler(handler: (Any) -> Unit) { onAdded.add(handler) }
    fun removeOnItemAddedHandler(handler: MNConsumer<LiveSpace>) { onAdded.remove(handler) }
    fun removeOnItemAddedHandler(handler: (Any) -> Unit) { onAdded.remove(handler) }
    fun addOnItemRemovedHandler(handler: MNConsumer<LiveSpace>) { onRemoved.add(handler) }
    fun addOnItemRemovedHandler(handler: (Any) -> Unit) { onRemoved.add(handler) }
    fun removeOnItemRemovedHandler(handler: MNConsumer<LiveSpace>) { onRemoved.remove(handler) }
    fun removeOnItemRemovedHandler(handler: (Any) -> Unit) { onRemoved.remove(handler) }

    @Suppress("UNCHECKED_CAST")
    private fun notifyHandlers(handlers: List<Any>, space: LiveSpace)
    {
        // This loops over a copy, so a handler that removes itself during the call does not
        // disturb the loop.
        handlers.toList().forEach {
            // Each entry's type is checked at call time, since the list holds both kinds of
            // handler.
            if (it is MNConsumer<*>) (it as MNConsumer<LiveSpace>).accept(space) else (it as (Any) -> Unit)(space)
        }
    }
}
