package com.syrino.android.data.constants

/**
 * Poll kinds of the composer and the poll fields the server expects for each.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PollType
{
    companion object
    {
        const val NONE = ""
        const val LIST = "list"
        const val CONTINUOUS = "continuous"
        const val PERCENTAGE = "percentage"

        // The poll type is sent as the poll treatment; unknown types are sent as none.
        fun getPollTreatment(pollType: String): String = when (pollType)
        {
            LIST, CONTINUOUS, PERCENTAGE -> pollType
            else -> NONE
        }

        // A list poll is answered by picking choices, the other kinds by a value on a scale.
        fun getAnswerType(pollType: String): String = when (pollType)
        {
            LIST -> "choice"
            CONTINUOUS, PERCENTAGE -> "scale"
            else -> NONE
        }
    }
}
