/*
 * Describes which directions a list loads more items in, as bit flags.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    InfiniteLoadStrategy.NONE,
    InfiniteLoadStrategy.BACKWARD,
    InfiniteLoadStrategy.FORWARD,
    InfiniteLoadStrategy.BOTH
)
annotation class InfiniteLoadStrategy
{
    companion object
    {
        const val NONE = 0b00000000
        const val BACKWARD = 0b00000001
        const val FORWARD = 0b00000010
        // BOTH is 3, so a caller can test each direction separately with a bitwise and.
        const val BOTH = BACKWARD or FORWARD
    }
}
