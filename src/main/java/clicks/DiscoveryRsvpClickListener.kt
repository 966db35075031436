/*
 * Handles the RSVP button on a discovery event card by passing the click to the event along with
 * the populator's fragment.
 */
package clicks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import android.view.View

import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.ui.fragments.MBFragment

import app.activityresult.SwitchedConsumer as ErrorHandlers
import app.actions2.ComponentTaskAction

class DiscoveryRsvpClickListener(@JvmField val event: Event, @JvmField val populator: DiscoveryCardEventPopulator,
                                 @JvmField val post: Post) : View.OnClickListener {

    override fun onClick(v: View) {
        val mFragment: MBFragment = populator.mFragment
        // Sends the fixed "none" RSVP argument; on success ComponentTaskAction of kind 1 runs on
        // the populator and post, and errors go to the shared SHOW_ERROR handler.
        event.handleRsvpClick(mFragment, ARG_RSVP,
                ComponentTaskAction(populator, post, 1), ErrorHandlers.SHOW_ERROR as MNConsumer<CommandError>)
    }

    companion object {

        private val ARG_RSVP = "none"
    }
}
