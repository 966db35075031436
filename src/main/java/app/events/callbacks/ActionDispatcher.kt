/*
 * Wraps one MNAction in another MNAction that can be serialized, and uses kind to decide what
 * happens around the call. Kind 0 logs a warning about the event link button and then runs the
 * wrapped action. Every other kind just runs it.
 */
package app.events.callbacks


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostFragment
import java.io.Serializable

class ActionDispatcher(
    val action: MNAction,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                val action0: MNAction = action

                with(EventInfoComposite.Companion) {
                    Timber.w("Event Link button was visible when it should not have been!")
                    action0.run()
                }
            }

            else -> {
                val action0: MNAction = action

                with(PostFragment.Companion) {
                    action0.run()
                }
            }
        }
    }
}
