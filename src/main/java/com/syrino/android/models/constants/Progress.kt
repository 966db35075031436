package com.syrino.android.models.constants

import kotlin.math.roundToInt

/**
 * Progress of a multi-step flow as a percentage.
 */
object Progress
{
    /** Step (counted from 1) of totalSteps as 0-100; -1, meaning no progress, without steps. */
    @JvmStatic
    fun computeFromFraction(step: Int, totalSteps: Int): Int =
        if (totalSteps <= 0) -1 else (step.coerceIn(0, totalSteps) * 100f / totalSteps).roundToInt()
}
