/*
 * Handles a view click by kind. Kind 0 reports a maybe RSVP for the argument component through the
 * owner's rsvp listener. Every other kind opens a small dialog with one save action for the URL in
 * argument.
 */
package app.events.callbacks

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.ui.dialogs.SmallDialog

import app.actions3.ActionRunnable

import timber.log.Timber

class RsvpClickListener(
    val owner: Any,
    val argument: Any,
    val kind: Int,
): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = owner as EventRSVPComponent
                val target = argument as EventRSVPComponent
                val consumer: MNBiConsumer<EventRSVPComponent, String>? = component.rsvpClickListener
                // Nothing happens when the owner has no rsvp listener set.
                consumer?.accept(target, "maybe")
            }
            else -> {
                val url = argument as String
                Timber.d("More Options Clicked")
                val builder = SmallDialog.SmallDialogBuilder()
                // The URL goes to ActionRunnable kind 16, which runs when save is chosen.
                builder.addAction(ActionWithTitle(R.string.save, ActionRunnable(url, 16)))
                builder.show()
            }
        }
    }
}
