package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * How much of a course's table of contents is shown: all of it to members, a preview on the
 * about page, a capped partial list to non-members.
 */
@IntDef(TableOfContentsViewingMode.FULL, TableOfContentsViewingMode.PREVIEW,
    TableOfContentsViewingMode.PARTIAL_PREVIEW, TableOfContentsViewingMode.PARTIAL)
@Retention(AnnotationRetention.SOURCE)
annotation class TableOfContentsViewingMode
{
    companion object
    {
        const val FULL = 0
        const val PREVIEW = 1
        const val PARTIAL_PREVIEW = 10
        const val PARTIAL = 20

        fun isFull(mode: Int) = mode == FULL
        fun isPartial(mode: Int) = mode == PARTIAL
        fun isPartialPreview(mode: Int) = mode == PARTIAL_PREVIEW
        fun isAnyPartial(mode: Int) = mode == PARTIAL || mode == PARTIAL_PREVIEW
        fun isAnyPreview(mode: Int) = mode == PREVIEW || mode == PARTIAL_PREVIEW
    }
}
