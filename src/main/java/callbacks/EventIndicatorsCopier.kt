/*
 * Function object that copies an Indicators value, replacing only upcomingEvent with the held
 * event.
 */
package callbacks

import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.Indicators

class EventIndicatorsCopier(val event: Event) : (Indicators) -> Indicators {
    override fun invoke(ind: Indicators) = ind.copy(upcomingEvent = event)
}
