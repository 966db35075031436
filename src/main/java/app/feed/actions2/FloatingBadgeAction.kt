/*
 * Configures the post detail screen's floating badge by kind: kind 0 sets an uppercased
 * tap-to-update title, a refresh icon and a click listener, and any other kind calls
 * updateComposerTouch instead.
 */
package app.feed.actions2


import com.syrino.android.R
import app.carousel.listeners.ActionClickListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.feed.screens.PostDetailFragment
import java.io.Serializable

class FloatingBadgeAction(
    val fragment: PostDetailFragment,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> fragment.let { c ->
                c.setFloatingBadgeTitle(ContextResolver.getString(c, R.string.tap_to_update).uppercase())
                c.setFloatingBadgeIcon(R.drawable.refresh_16)
                c.setFloatingBadgeClickListener(ActionClickListener(c, 5))
                // The badge is shown only after its title, icon and listener are set.
                c.setShouldShowFloatingBadge(true)
            }
            else -> fragment.updateComposerTouch()
        }
    }
}
