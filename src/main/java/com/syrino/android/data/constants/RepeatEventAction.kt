/*
 * Numbers the actions on a recurring event as an IntDef, so lint can check that annotated Int
 * parameters hold one of them. It also maps each action to the resource-backed title of its
 * dialog.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Actions on a recurring event that ask whether they apply to one instance or the whole series.
 */
@IntDef(RepeatEventAction.RSVP, RepeatEventAction.SYNC_TO_CALENDAR, RepeatEventAction.DELETE,
    RepeatEventAction.EDIT, RepeatEventAction.SHARE, RepeatEventAction.SETTINGS, RepeatEventAction.UPDATE)
@Retention(AnnotationRetention.SOURCE)
annotation class RepeatEventAction
{
    companion object
    {
        // Values start at 1, so 0 is not an action and falls through to the empty title.
        const val RSVP = 1
        const val SYNC_TO_CALENDAR = 2
        const val DELETE = 3
        const val EDIT = 4
        const val SHARE = 5
        const val SETTINGS = 6
        const val UPDATE = 7

        // Title of the single-versus-series dialog.
        fun getDisplayString(@RepeatEventAction action: Int): MNString = when (action)
        {
            RSVP -> MNString.fromStringRes(R.string.rsvp)
            SYNC_TO_CALENDAR -> MNString.fromStringRes(R.string.sync_to_calendar)
            DELETE -> MNString.fromStringRes(R.string.delete_repeat_event)
            // Editing and updating share one title, so the dialog reads the same for both actions.
            EDIT, UPDATE -> MNString.fromStringRes(R.string.edit_event)
            SHARE -> MNString.fromStringRes(R.string.share)
            SETTINGS -> MNString.fromStringRes(R.string.event_settings)
            else -> MNString.EMPTY
        }
    }
}
