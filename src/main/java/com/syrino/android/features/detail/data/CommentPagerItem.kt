/*
 * A detail list item holding a parent id, depth, paging direction and a mutable count. hasParent
 * is false for any parentId below 0, such as -1.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.data.constants.CommentDepth
import com.syrino.android.data.constants.PaginationDirection

class CommentPagerItem(val parentId: Long, val depth: Int, val direction: Int, var count: Int) : BaseDetailItem
{
    val hasParent: Boolean
        get() = parentId > -1L

    override fun toString(): String =
        "CommentPagerItem { parentId: $parentId" +
            ", depth: ${CommentDepth.toDebugString(depth)}" +
            ", direction: ${PaginationDirection.getLogString(direction)}" +
            ", count: $count }"
}
