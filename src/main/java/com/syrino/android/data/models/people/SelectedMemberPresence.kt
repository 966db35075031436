/*
 * Keeps a bounded, name-sorted list of selected avatars for a presence bar. The list is not paged:
 * hasNext is false and both fetch methods report badApplicationState. add rejects members whose
 * person.id is already present and refuses when the subclass's isFull says so; otherwise it
 * re-sorts by fullName. remove drops every entry with a given id. After
 * registerPresenceMonitoring, each presence event from Presence runs the handler set through
 * setDataChangedHandler.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

abstract class SelectedMemberPresence<T : Avatar>(initialList: List<T> = listOf()) : LegacyIndexablePageableModel<T> {

    /**
     * Run on every presence event once monitoring is registered; setting a new one replaces the
     * previous handler.
     */
    private var dataChangedHandler: MNAction? = null

    /**
     * toMutableList copies initialList, so later adds and removes do not touch the caller's list.
     */
    val memberList = initialList.toMutableList()
    val isEmpty get() = count == 0

    abstract fun isFull(): Boolean

    // override pageable model stuff
    override var hasNext = false
    override val hasPrevious get() = false
    override val loadStrategy get() = 0

    override val count get() = memberList.size

    override fun firstOrElse(fallback: T): T = if (count > 0) getItem(0) else fallback
    override fun lastOrElse(fallback: T): T = if (count > 0) getItem(count - 1) else fallback
    override fun getItem(index: Int): T = memberList[index]

    override fun getItemPosition(item: T): Int
    {
        // Compares person.id, so a different Avatar instance for the same person is found; returns
        // -1 if absent.
        return memberList.indexOfFirst { return@indexOfFirst it.person.id == item.person.id }
    }

    override fun clear()
    {
        memberList.clear()
    }

    // Remove
    fun setDataChangedHandler(handler: MNAction?)
    {
        this.dataChangedHandler = handler
    }

    open fun remove(id: Long): Boolean
    {
        // Every entry with this id is dropped; an unchanged size means none matched and the list
        // is left as it was.
        val filtered = memberList.filterNot { it.person.id == id }
        if (filtered.count() == memberList.count())
            return false

        memberList.clear()
        memberList.addAll(filtered)
        return true
    }


    // Add
    fun add(member: T): Boolean
    {
        // The duplicate check runs before the capacity check, so re-adding a present member to a
        // full list logs the duplicate warning.
        if (memberList.any { it.person.id == member.person.id })
        {
            Timber.w("Rejecting add request for member already present in the presence bar.")
            return false
        }

        if (this.isFull())
        {
            Timber.w("Trying to add a member to a full list, disregarding.")
            return false
        }

        memberList.add(member)

        // Sorting after each insert means a new member lands at its alphabetical position rather
        // than at the end, shifting later indexes.
        memberList.let { memberList ->
            if (memberList.count() > 1)
                memberList.sortBy { it.person.fullName }
        }

        return true
    }

    // Pageable helpers
    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e("Not Supported: Fetch Next Invoked")
        MNCallback.safeInvoke(onError,CommandError.badApplicationState())
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError,CommandError.badApplicationState())
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var index = 0

        override fun hasNext() = index < memberList.size

        override fun next() = memberList[index++]
    }

    // Event handler stuff...
    private val callback = MNConsumer<PresenceData> { onPresenceChanged(this, it) }

    companion object
    {
        // A presence change only needs the bar redrawn.
        @JvmStatic
        fun onPresenceChanged(presence: SelectedMemberPresence<*>, payload: PresenceData)
        {
            MNCallback.safeInvoke(presence.dataChangedHandler)
        }
    }

    /**
     * Until this is called, the data-changed handler is never run by presence events.
     */
    fun registerPresenceMonitoring()
    {
        Presence.registerCallback(this.callback)
    }

}
