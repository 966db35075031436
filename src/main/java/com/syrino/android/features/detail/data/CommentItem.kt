/*
 * Wraps a replaceable Comment as a detail list item; id always reads the current comment's id.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.features.content.shared.data.Comment

class CommentItem(var comment: Comment) : BaseDetailItem
{
    val id: Long
        get() = comment.id

    override fun toString(): String =
        "CommentItem { $comment }"
}
