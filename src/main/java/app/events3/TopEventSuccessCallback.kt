/*
 * Takes the list result of an upcoming-event fetch and saves the first event instance, or a
 * default one, as the space's upcoming event.
 */
package app.events3


import com.syrino.android.extensions.firstOrElse
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable

class TopEventSuccessCallback(
    private val spaceId: Long
) : MNConsumer<ListData<EventInstanceData>>, Serializable {

    override fun acceptThrows(resultData: ListData<EventInstanceData>) {
        // EventInstanceData() is the fallback passed to firstOrElse for this list.
        val eventData = resultData.items.firstOrElse(EventInstanceData())
        if (eventData != null) {
            // The inner event of that instance is wrapped in an Event and stored under the spaceId
            // given at construction.
            IndicatorsRepository.updateUpcomingEvent(spaceId, Event(eventData.event))
        }
    }
}
