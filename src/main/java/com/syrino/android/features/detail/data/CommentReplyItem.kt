/*
 * Represents the reply entry in the detail list, optionally aimed at one comment. With a target,
 * depth is 1 and the text names the target creator's first name. Without one, depth is 0, the
 * target id is -1, targetComment is an empty Comment and the text is the plain comment hint.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.CommentDepth
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.models.utils.MemberUtil

class CommentReplyItem(private val commentTarget: Comment? = null) : BaseDetailItem
{
    val hasTargetComment: Boolean
        get() = commentTarget != null

    val targetComment: Comment
        get() = commentTarget ?: Comment.empty()

    val targetCommentId: Long
        get() = commentTarget?.id ?: -1L

    val depth: Int
        get() = iff(hasTargetComment, 1, 0)

    fun buildText(): MNString = commentTarget?.run {
        MNString.fromStringRes(R.string.reply_to_template, MemberUtil.getFirstName(creator))
    } ?: MNString.fromStringRes(R.string.comment_hint_ellipsis)

    override fun toString(): String =
        "CommentReplyItem { targetComment: $targetComment" +
            ", depth: ${CommentDepth.toDebugString(depth)} }"
}
