/*
 * Keeps the ids of online members in a concurrent set. updateFromRealtime adds or removes an id,
 * and only when the set really changes does it notify both kinds of listener on the UI thread.
 * Plain callbacks learn only that something changed. Consumers get the presence data as well.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.PresenceData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which members are online now, as the presence channel reports them; listeners hear of every
 * change on the UI thread.
 */
object Presence
{
    private val onlineMembers = ConcurrentHashMap.newKeySet<Long>()
    private val callbacks = CopyOnWriteArrayList<() -> Unit>()
    private val consumers = CopyOnWriteArrayList<MNConsumer<PresenceData>>()

    @JvmStatic
    fun isMemberOnline(memberId: Long): Boolean = onlineMembers.contains(memberId)

    @JvmStatic
    fun updateFromRealtime(presenceData: PresenceData)
    {
        // add and remove return false when the id was already in that state, so a repeated report
        // notifies no one.
        val changed = if (presenceData.isOnline) onlineMembers.add(presenceData.id) else onlineMembers.remove(presenceData.id)
        if (!changed) return
        AppUtil.runOnUiThread {
            callbacks.forEach { it() }
            consumers.forEach { it.accept(presenceData) }
        }
    }

    // addIfAbsent keeps one entry per listener instance, and removing one needs that same
    // instance.
    @JvmStatic
    fun registerCallback(callback: () -> Unit) { callbacks.addIfAbsent(callback) }

    @JvmStatic
    fun unregisterCallback(callback: () -> Unit) { callbacks.remove(callback) }

    @JvmStatic
    fun registerCallback(callback: MNConsumer<PresenceData>) { consumers.addIfAbsent(callback) }

    @JvmStatic
    fun unregisterCallback(callback: MNConsumer<PresenceData>) { consumers.remove(callback) }

    @JvmStatic
    fun clear()
    {
        // Listeners are not told of the clear, and they stay registered.
        onlineMembers.clear()
    }
}
