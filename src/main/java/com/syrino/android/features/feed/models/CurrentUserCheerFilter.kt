/*
 * Predicate that accepts a cheer only when it is flagged as the current user's.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.data.json.CheerData

object CurrentUserCheerFilter : (CheerData) -> Boolean {

    override fun invoke(cheerData: CheerData): Boolean {
        return cheerData.isCurrentUserCheer
    }
}
