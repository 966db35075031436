package com.syrino.android.data.query

import java.io.Serializable

/**
 * Where the next page of a paged request starts, sent as query parameters.
 */
abstract class Paginator(val perPage: Int) : Serializable
{
    companion object
    {
        const val PARAM_PER_PAGE = "per_page"
    }

    // True until a page past the first one is asked for.
    abstract val isFirstPage: Boolean

    abstract fun reset()

    abstract fun buildQueryMap(): MutableMap<String, String>
}
