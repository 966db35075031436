/*
 * Names the two layout orientation ids, HORIZONTAL as 0 and VERTICAL as 1, for lint-checked Int
 * parameters.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    Orientation.HORIZONTAL,
    Orientation.VERTICAL
)
@Suppress("unused")
annotation class Orientation
{
    companion object
    {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
