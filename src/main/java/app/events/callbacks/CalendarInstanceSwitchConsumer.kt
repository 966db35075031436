/*
 * Handles a web UI payload that asks to switch an event to another calendar instance. The payload
 * is parsed, and a non-empty one shows a dark loading dialog and starts fetching that instance for
 * the held composite.
 */
package app.events.callbacks


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.webui.payloads.ReturnToAppCalendarData
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch5.TaskAction as WithUiThread
import app.consumers.SwitchConsumer
import java.io.Serializable
import timber.log.Timber

class CalendarInstanceSwitchConsumer(
    val event: Event,
    val composite: EventComposite,
) : MNBiConsumer<String, Serializable>, Serializable {
    override fun accept(
        p: String?,
        data: Serializable?
    ) {
        with(EventComposite.Companion) {
            // The payload must arrive as a JSON String, since any other Serializable fails the
            // cast and throws; the first argument is never read.
            val rtaData: ReturnToAppCalendarData = JsonConverter.deserializeRtaCalendarData(data as String)
            // An empty payload returns here, before the loading dialog is shown.
            if (!rtaData.isNotEmpty()) return
            Timber.d("Switching to Instance ${rtaData.instanceIndex}")
            LoadingDialog.showDark()
            // Success goes to the kind 7 task action and a CommandError goes to the kind 4 switch
            // consumer, both bound to the same composite.
            event.fetchInstance(composite, rtaData.instanceIndex, WithUiThread(composite, 7), (SwitchConsumer(composite, 4) as MNConsumer<CommandError>))
        }
    }
}
