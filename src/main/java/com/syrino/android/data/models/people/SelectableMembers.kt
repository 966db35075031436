/*
 * Holds a pageable, searchable list of selectable members for data binding, with paging forward
 * only. Subclasses fill the shared list returned by getStartMembers and drive the page and hasNext
 * counters. clear and setSearchTerm both empty the list and reset paging to page 1, but only
 * setSearchTerm notifies observers. Selection helpers find members by position or by
 * memberData.id. The enable and disable passes then act on the current selection.
 */
package com.syrino.android.data.models.people

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.SelectableMemberModel
import timber.log.Timber

abstract class SelectableMembers<T : SelectableMemberModel> : BaseObservable(), LegacyIndexablePageableModel<T>
{
    /**
     * Backing list exposed as the same mutable instance by getStartMembers, so subclasses and
     * callers change it in place.
     */
    private val startMembersList = mutableListOf<T>()

    var page: Int = 1
    private var searchTermValue = ""

    override var hasNext = true
    override val hasPrevious get() = false
    override val loadStrategy get() = 2

    fun getSearchTerm(): String
    {
        return searchTermValue
    }

    fun getStartMembers(): MutableList<T>
    {
        return startMembersList
    }

    fun selectMemberAt(index: Int)
    {
        // An out-of-range index is logged, not thrown; with 3 members, index 3 only produces the
        // error log.
        if (index >= 0 && index < getStartMembers().size)
        {
            getStartMembers()[index].isSelected = true
        } else
        {
            Timber.e("Attempting to select a member at an out of bounds index: $index")
        }
    }

    open fun toggleMemberSelection(id: Long, selected: Boolean = true)
    {
        // Looks up by memberData.id and changes only the first match; an unknown id is silently
        // ignored.
        val toAlter = getStartMembers().firstOrNull { it.memberData.id == id }

        toAlter?.let { it.isSelected = selected }
    }


    fun enableAll()
    {
        getStartMembers().forEach {
            it.markEnabled()
        }
    }

    /**
     * Selected members keep their current enabled state; call enableAll first to re-enable
     * everything.
     */
    fun disableAllUnselected()
    {
        getStartMembers().forEach {
            if (!it.isSelected)
                it.markDisabled()
        }
    }

    override fun clear()
    {
        Timber.d("Clearing chat start member list...")
        page = 1
        hasNext = true
        getStartMembers().clear()
    }

    /**
     * Resets paging so the next fetch starts at page 1 for the new term, then notifyChange tells
     * all bound observers that every property may have changed.
     */
    fun setSearchTerm(term: String)
    {
        this.searchTermValue = term

        getStartMembers().clear()
        hasNext = true
        page = 1

        notifyChange()
    }

    override val count get() = getStartMembers().size
    override fun firstOrElse(fallback: T): T = if (count > 0) getItem(0) else fallback
    override fun lastOrElse(fallback: T): T = if (count > 0) getItem(count - 1) else fallback
    override fun getItem(index: Int) = getStartMembers()[index]

    override fun getItemPosition(item: T): Int
    {
        // Matches by memberData.id rather than object equality and returns -1 when no member
        // matches.
        return getStartMembers().indexOfFirst { item.memberData.id == it.memberData.id }
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    /**
     * Reads the backing list on every call, so members appended during iteration are still
     * visited.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var index = 0

        override fun hasNext() = index < getStartMembers().size

        override fun next() = getStartMembers()[index++]
    }

}
