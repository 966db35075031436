/*
 * A serializable action bound to a live broadcast fragment. Kind 0 clears the overlay container
 * and then updates the layout; any other kind shows the join-as-speaker dialog.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import java.io.Serializable

class FragmentAction(val fragment: LiveBroadcastFragment, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (kind) {
            Kind.CLOSE_POLL -> {
                fragment.overlayContainer.clearChildren()
                fragment.updateLayout()
            }
            else -> fragment.showJoinAsSpeakerDialog()
        }
    }

    private object Kind
    {
        const val CLOSE_POLL = 0
    }
}
