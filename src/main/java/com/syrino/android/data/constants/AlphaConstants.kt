package com.syrino.android.data.constants

object AlphaConstants
{
    /**
     * Alphas are defined as floats in 10th place form, e.g. 30% is .3f
     */
    const val SEVENTY = .7f
    const val SIXTY = .6f
    const val FIFTY = .5f
    const val FORTY = .4f
    const val THIRTY = .3f
    const val TEN = .1f

    /**
     * Fully opaque.
     */
    const val ONE_HUNDRED = 1f

    /**
     * Just below fully opaque.
     */
    const val NINETY_NINE = .99f
}
