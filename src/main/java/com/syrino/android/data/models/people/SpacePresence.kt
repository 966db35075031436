/*
 * Keeps a forward-only pageable member list whose contents subclasses fill through memberList.
 * clear empties it and sets hasNext back to true so paging can start over. fetchPrevious always
 * reports badApplicationState.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

abstract class SpacePresence<T>: LegacyIndexablePageableModel<T> {

    private val members = mutableListOf<T>()
    /**
     * Renames the JVM getter so it does not clash with the getMemberList function below; Java
     * callers see getMutableMemberList.
     */
    @get:JvmName("getMutableMemberList")
    val memberList: MutableList<T> get() = members

    // override pageable model stuff
    override var hasNext = true
    override val hasPrevious get() = false
    override val loadStrategy get() = 2

    override val count get() = members.size

    override fun getItem(index: Int): T = members[index]

    /**
     * Uses equals, so it depends on T's equality; returns -1 when absent.
     */
    override fun getItemPosition(item: T): Int { return members.indexOf(item) }

    override fun clear()
    {
        members.clear()

        hasNext = true
    }

    // Pageable helpers
    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError,CommandError.badApplicationState())
    }

    fun getMemberList(): List<T>
    {
        return members
    }

    /**
     * Reads the live list on each step, so appended members are still visited.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var index = 0

        override fun hasNext() = index < getMemberList().size

        override fun next() = getMemberList()[index++]
    }
}
