package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * Nesting level of a comment: top-level comments and replies (replies are never nested deeper).
 */
@IntDef(CommentDepth.ROOT, CommentDepth.REPLY)
@Retention(AnnotationRetention.SOURCE)
annotation class CommentDepth
{
    companion object
    {
        const val ROOT = 0
        const val REPLY = 1

        fun toDebugString(@CommentDepth depth: Int): String = when (depth)
        {
            ROOT -> "Root"
            REPLY -> "Reply"
            else -> "Unknown ($depth)"
        }
    }
}
