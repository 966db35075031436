package app.listeners6

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Multi-purpose [View.OnClickListener], to determine at runtime what the callback should do
 */
class TagRsvpClickListener(
    @JvmField val component: BaseComponent<*, *>,
    @JvmField val item: Any,
    @JvmField val eventType: Int,
) : View.OnClickListener {

    /**
     * The casts below must match eventType, or a ClassCastException is thrown.
     */
    override fun onClick(view: View) {
        when (eventType) {
            // Run the tag's click action if the tag is enabled
            0 -> (component as TagComponent).run {
                // A disabled tag swallows the click without running the action.
                if (model.isEnabled) MNCallback.safeInvoke(item as MNAction)
            }
            // Answer the RSVP with "no"
            else -> with(component as EventRSVPComponent) {
                // Nothing happens when no RSVP listener is set.
                rsvpClickListener?.accept(
                    item as EventRSVPComponent,
                    "no"
                )
            }
        }
    }
}
