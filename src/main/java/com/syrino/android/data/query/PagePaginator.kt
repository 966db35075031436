package com.syrino.android.data.query

/**
 * Pages by number, starting at page 1.
 */
class PagePaginator(perPage: Int) : Paginator(perPage)
{
    companion object
    {
        const val FIRST_PAGE = 1
        const val PARAM_PAGE = "page"
    }

    // 0 until next() asks for the first page.
    var page: Int = 0
        private set

    override val isFirstPage: Boolean
        get() = page <= FIRST_PAGE

    fun next()
    {
        page++
    }

    override fun reset()
    {
        page = 0
    }

    override fun buildQueryMap(): MutableMap<String, String> =
        mutableMapOf(PARAM_PAGE to page.coerceAtLeast(FIRST_PAGE).toString(), PARAM_PER_PAGE to perPage.toString())
}
