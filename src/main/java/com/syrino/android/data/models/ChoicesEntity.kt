/*
 * Holds a list of choices with tallies and keeps a tally-weighted average and total in step.
 * initialize and updateChoice each swap in a list and then call recalculateAverage.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.models.utils.StringUtil
import java.io.Serializable
import kotlin.math.roundToInt

class ChoicesEntity : Serializable
{
    companion object
    {
        private const val CHOICE_DISPLAY_MAX_LENGTH = 20
        private const val CHOICE_SHORT_DISPLAY_FORMAT = "%s (%s)"
    }

    private var _rawDataList = emptyList<ChoiceData>()
    val rawDataList: List<ChoiceData>
        get() = _rawDataList

    private var averageValue = 0f
    val roundedAverageValue: Int
        get() = averageValue.roundToInt()

    var totalTally = 0
        private set

    fun recalculateAverage()
    {
        totalTally = 0
        // fold sums value times tally while adding each tally to totalTally. For example, values 1
        // and 3 with tallies 2 and 1 give 5 over 3, an average of 1.67, rounded to 2.
        val numerator = _rawDataList.fold(0) {
            total, data -> totalTally += data.tally
            total + (data.value * data.tally)
        }
        // An empty list or all-zero tallies leaves the average at 0 instead of dividing by zero.
        averageValue = if (totalTally != 0) numerator.toFloat() / totalTally else 0F
    }

    fun getShortDisplayString(choiceId: String): String
    {
        // An unknown id falls back to a default ChoiceData rather than failing.
        val data = _rawDataList.find { it.id == choiceId } ?: ChoiceData()
        return String.format(
            CHOICE_SHORT_DISPLAY_FORMAT,
            StringUtil.truncateTextWithEllipsis(data.text, CHOICE_DISPLAY_MAX_LENGTH),
            data.tally
        )
    }

    fun initialize(dataList: List<ChoiceData>)
    {
        _rawDataList = dataList
        recalculateAverage()
    }

    fun updateChoice(choice: ChoiceData)
    {
        // Builds a new list but changes the ChoiceData items themselves: a match gets its tally
        // raised in place, and a new choice has its tally set to 1.
        _rawDataList = _rawDataList.toMutableList().apply {
            val data = find { it.id == choice.id }
            if (data == null)
            {
                choice.tally = 1
                add(choice)
            }
            else
            {
                data.tally++
            }

            if (size > 1) sortBy { it.id }
        }
        recalculateAverage()
    }
}
