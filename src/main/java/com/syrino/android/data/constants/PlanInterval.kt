/*
 * Names billing interval strings and turns them into localised labels, in a long form and in a
 * short form for price tiles.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PlanInterval.EMPTY,
    PlanInterval.MONTHLY,
    PlanInterval.YEARLY,
    PlanInterval.ONE_TIME
)
annotation class PlanInterval
{
    companion object
    {
        const val EMPTY = ""
        const val MONTHLY = "month"
        const val YEARLY = "year"
        const val ONE_TIME = "one_time"

        // EMPTY and any unrecognised string, for example "week", map to R.string.blank instead of
        // failing.
        fun getIntervalText(@PlanInterval interval: String): MNString =
            MNString.fromStringRes(
                when (interval) {
                    MONTHLY -> R.string.monthly
                    YEARLY -> R.string.annually
                    ONE_TIME -> R.string.one_time
                    else -> R.string.blank
                }
            )

        // Unlike getIntervalText, ONE_TIME has no branch here and also yields the blank string.
        fun getIntervalTextForPriceTile(@PlanInterval interval: String): MNString =
            MNString.fromStringRes(
                when (interval) {
                    MONTHLY -> R.string.time_month
                    YEARLY -> R.string.time_year
                    else -> R.string.blank
                }
            )

    }
}
