/*
 * Holds a list of badges plus paging settings and works out how many of them to show.
 * countBadgesDisplayed, isShowMore and isSeeAll are all computed on each read from page, perPage,
 * firstPageSize and maxShown, so the factory may set these in any order. nextPage raises the page,
 * which makes the next read of countBadgesDisplayed larger. The see-all action is only stored here
 * and runs when signalSeeAllClick is called.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import java.util.ArrayList

class BadgeFlowModel : BaseComponentModel<BadgeFlowModel>() {
    private var seeAllHandler: MNAction = RxUtil.getEmptyAction()
    private val badges: MutableList<BadgeModel> = ArrayList()

    private var page = 1

    /**
     * A value of -1 means unset: perPage falls back to the whole list and maxShown falls back to
     * badges.size.
     */
    private var perPage = -1
    private var firstPageSize = -1
    private var maxShown = -1

    val countBadgesDisplayed: Int
        get() {
            // The first page may use its own size; later pages use perPage, else all badges
            val pageSize = if (firstPageSize > -1 && page == 1) {
                firstPageSize
            } else if (perPage > -1) {
                perPage
            } else {
                badges.size
            }

            // Example: firstPageSize 3, perPage 5, maxShown 8, 12 badges: page 1 gives 3, and page
            // 2 gives 5*2=10, which is capped to 8.
            val pageMax = pageSize * page
            return pageMax.coerceAtMost(getMaxShown())
        }

    fun getMaxShown(): Int {
        return if (maxShown > -1) maxShown else badges.size
    }

    fun addBadge(vararg models: BadgeModel): BadgeFlowModel {
        badges.addAll(models.toList())
        return this
    }

    fun clearBadges(): BadgeFlowModel {
        badges.clear()
        return this
    }

    /**
     * Returns the backing list itself, so later addBadge or clearBadges calls show through it.
     */
    fun getBadges(): List<BadgeModel> {
        return badges
    }

    fun getSeeAllHandler(): MNAction {
        return seeAllHandler
    }

    fun hasBadges(): Boolean {
        return badges.isNotEmpty()
    }

    fun isSeeAll(): Boolean {
        return badges.size > getMaxShown()
    }

    fun isShowMore(): Boolean {
        // True while some badges are still hidden and the cap has not been reached; with 12
        // badges, a cap of 8 and 8 displayed, this is false while isSeeAll is true.
        return badges.size > countBadgesDisplayed && countBadgesDisplayed < getMaxShown()
    }

    fun nextPage() {
        page++
    }

    fun signalSeeAllClick() {
        seeAllHandler.run()
    }

    companion object {
        @JvmStatic
        fun create(vararg badges: BadgeModel): BadgeFlowModel {
            val model = BadgeFlowModel()
            model.addBadge(*badges)
            return model
        }

        @JvmStatic
        fun create(page : Int, perPage : Int, firstPageSize: Int, maxShown : Int, seeAllHandler : MNAction, vararg badges : BadgeModel) : BadgeFlowModel {
            val model = BadgeFlowModel()

            model.addBadge(*badges)

            model.page = page
            model.perPage = perPage
            model.firstPageSize = firstPageSize
            model.maxShown = maxShown
            model.seeAllHandler = seeAllHandler

            return model
        }
    }
}
