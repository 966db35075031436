package com.syrino.android.models.utils

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Adding events to the calendar of the device.
 */
object CalendarUtil
{
    /** Loads the event's calendar entry (title, times, place) and opens the calendar app with it. */
    @JvmStatic
    fun addEventToDevice(handler: SubscriptionHandler, event: Event)
    {
        NetworkPresenter.getEventExportData(
            handler,
            event.id,
            { exportData -> if (exportData != null) AppUtil.launchCalendarToAdd(event, exportData) },
            { error -> DialogUtil.showError(error) }
        )
    }
}
