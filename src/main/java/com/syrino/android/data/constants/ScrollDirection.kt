/*
 * Int constants for scroll direction, with checks that group them by axis.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * Scroll directions of a list or pager.
 */
@IntDef(ScrollDirection.NONE, ScrollDirection.UP, ScrollDirection.DOWN, ScrollDirection.LEFT, ScrollDirection.RIGHT)
@Retention(AnnotationRetention.SOURCE)
annotation class ScrollDirection
{
    companion object
    {
        const val NONE = 0
        const val UP = 1
        const val DOWN = 2
        const val LEFT = 3
        const val RIGHT = 4

        // NONE and any unlisted value are neither horizontal nor vertical, so both checks return
        // false for them.
        fun isHorizontal(direction: Int) = direction == LEFT || direction == RIGHT
        fun isVertical(direction: Int) = direction == UP || direction == DOWN
    }
}
