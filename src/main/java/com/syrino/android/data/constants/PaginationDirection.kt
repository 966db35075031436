package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * Which way a page of comments is fetched: REPLACE swaps the whole window, BEFORE loads older
 * items above, AFTER newer items below.
 */
@IntDef(PaginationDirection.REPLACE, PaginationDirection.BEFORE, PaginationDirection.AFTER)
@Retention(AnnotationRetention.SOURCE)
annotation class PaginationDirection
{
    companion object
    {
        const val REPLACE = -1
        const val BEFORE = 0
        const val AFTER = 1

        fun getLogString(@PaginationDirection direction: Int): String = when (direction)
        {
            REPLACE -> "Replace"
            BEFORE -> "Before"
            AFTER -> "After"
            else -> "Unknown ($direction)"
        }
    }
}
