/*
 * Fluent holder for a badge count and title, where each setter returns the model so that calls can
 * be chained. A count of -1 marks it as invalid, both as the default and after setInvalidCount.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class BadgeWithCountModel : BaseComponentModel<BadgeWithCountModel>() {
    private var count = -1
    private var title: MNString = MNString.EMPTY

    fun setTitle(title: MNString): BadgeWithCountModel {
        this.title = title
        return this
    }

    /**
     * A plain string is wrapped through MNString.fromString, so both overloads store the same
     * type.
     */
    fun setTitle(title: String): BadgeWithCountModel {
        this.title = MNString.fromString(title)
        return this
    }

    fun getCount(): Int {
        return count
    }

    fun getTitle(): MNString {
        return title
    }

    fun setCount(count: Int): BadgeWithCountModel {
        this.count = count
        return this
    }

    fun setInvalidCount(): BadgeWithCountModel {
        this.count = -1
        return this
    }
}
