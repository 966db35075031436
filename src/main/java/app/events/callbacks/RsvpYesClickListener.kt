/*
 * Forwards a click as a yes RSVP for component to the owner's rsvp listener, doing nothing when no
 * listener is set.
 */
package app.events.callbacks

import android.view.View

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.components.events.EventRSVPComponent

class RsvpYesClickListener(
    val owner: EventRSVPComponent,
    val component: EventRSVPComponent,
): View.OnClickListener {

    override fun onClick(view: View) {
        val consumer: MNBiConsumer<EventRSVPComponent, String>? = owner.rsvpClickListener
        consumer?.accept(component, "yes")
    }
}
