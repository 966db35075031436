/*
 * Holds the count, style, depth and direction that CommentPagerComponent reads. Each setter
 * returns the model so calls chain, and the private property setters leave these methods as the
 * only way to change the values.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class CommentPagerModel : BaseComponentModel<CommentPagerModel>()
{
    var count: Int = 0
        private set

    var style: Int = 0
        private set

    var depth: Int = 0
        private set

    var direction: Int = 1
        private set

    /**
     * Recomputed on every read, so it always follows the latest setCount.
     */
    val friendlyCount: String
        get() = StringUtil.minifyNumber(count)

    fun setCount(value: Int): CommentPagerModel = apply { count = value }
    fun setDepth(value: Int): CommentPagerModel = apply { depth = value }
    fun setDirection(value: Int): CommentPagerModel = apply { direction = value }
    fun setStyle(value: Int): CommentPagerModel = apply { style = value }
}
