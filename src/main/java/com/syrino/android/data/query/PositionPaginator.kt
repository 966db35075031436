/*
 * Tracks a cursor position for paged requests. Callers pass the last loaded item's position to
 * next, and buildQueryMap sends it with the page size, or sends only the page size while the
 * position is still -1, which reset restores.
 */
package com.syrino.android.data.query

/**
 * Pages by the position of the last item already loaded; -1 asks for the first page.
 */
class PositionPaginator(perPage: Int) : Paginator(perPage)
{
    companion object
    {
        const val START_POSITION = -1L
        const val PARAM_POSITION = "position"
    }

    var position: Long = START_POSITION
        private set

    override val isFirstPage: Boolean
        get() = position == START_POSITION

    fun next(lastPosition: Long)
    {
        position = lastPosition
    }

    override fun reset()
    {
        position = START_POSITION
    }

    override fun buildQueryMap(): MutableMap<String, String> =
        if (position == START_POSITION) mutableMapOf(PARAM_PER_PAGE to perPage.toString())
        else mutableMapOf(PARAM_POSITION to position.toString(), PARAM_PER_PAGE to perPage.toString())
}
