package com.syrino.android.data.constants

/**
 * Which plans a bundle offers ("suggested_plan_bundle_plan_type" of a space).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BundlePlanType
{
    companion object
    {
        const val FREE = "free"
        const val ONE_TIME = "one_time"
        const val MONTH = "month"
        const val YEAR = "year"
        const val MONTH_YEAR = "month_year"
        const val TOKEN_GATED = "token_gated"

        // Plans that bill again every period.
        fun isInterval(planType: String): Boolean = planType == MONTH || planType == YEAR || planType == MONTH_YEAR
    }
}
