/*
 * Holds display state for TableOfContentsComposite: the number of menu items, not counting header
 * rows, and flags for the progress card, swipe refresh, the see-more button, and a one-time
 * request to measure the list height again. Each property can be read by anyone but changed only
 * through its chained setter, which returns the model. By default there are no items, the progress
 * card and swipe refresh are on, and see-more is off.
 */
package com.syrino.android.features.course.components

import com.syrino.android.ui.components.todo_base.BaseComponentModel

class TableOfContentsModel : BaseComponentModel<TableOfContentsModel>()
{
    var itemCount = 0
        private set
    var showCurrentProgress = true
        private set
    /**
     * Read only in the composite's onSetupComponents, so changing it later takes effect only when
     * setup runs again.
     */
    var useSwipeRefreshLayout = true
        private set
    var showSeeMore = false
        private set
    /**
     * Cleared by the composite's onRenderLayout once it has reset the height measurement.
     */
    var forceHeightRecalculation = false
        private set

    fun setForceHeightRecalculation(forceHeightRecalculation: Boolean): TableOfContentsModel
    {
        this.forceHeightRecalculation = forceHeightRecalculation
        return this
    }

    fun setItemCount(itemCount: Int): TableOfContentsModel
    {
        this.itemCount = itemCount
        return this
    }

    fun setShowCurrentProgress(show: Boolean): TableOfContentsModel
    {
        this.showCurrentProgress = show
        return this
    }

    fun setShowSeeMore(showSeeMore: Boolean): TableOfContentsModel
    {
        this.showSeeMore = showSeeMore
        return this
    }

    fun setSwipeToRefreshEnabled(enabled: Boolean): TableOfContentsModel
    {
        this.useSwipeRefreshLayout = enabled
        return this
    }
}
