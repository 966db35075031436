package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

import java.io.Serializable

/**
 * Manages a paginated data set and the states the user interface may need to be aware of,
 * such as the current amount of items in the model, clearing all pages to start over,
 * and whether the _next_ paged call is possible at all anymore.
 */
interface PageableModel : Serializable
{
    companion object
    {
        // Page numbering starts at one, not zero.
        const val FIRST_PAGE = 1
    }

    // Suspends until the request finishes; the outcome goes through the callbacks instead of a
    // return value.
    suspend fun fetchNext(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>)

    suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>)

    fun clear()
    val count: Int
    // When false, further fetchNext calls have no next page left to load.
    val hasNext: Boolean
    val hasPrevious: Boolean
    val isSourceEmpty: Boolean get() = count == 0
    @get:LoadStrategy
    val loadStrategy: Int

}
