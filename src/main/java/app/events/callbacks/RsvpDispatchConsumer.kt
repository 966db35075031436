/*
 * A serializable two-argument callback whose kind selects the work. Kind 0 handles an RSVP click
 * on an event info composite. Any other kind re-enables the create-account button of a sign-up
 * model.
 */
package app.events.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import java.io.Serializable
import app.dispatch5.DeepLinkPromptAction
import app.callbacks7.ComponentConsumer

class RsvpDispatchConsumer(
    val target: Any,
    val kind: Int
) : MNBiConsumer<Any, Any>, Serializable {
    override fun accept(
        p0: Any?,
        p1: Any?
    ) {
        when (kind) {
            0 -> {
                // The target must match the kind, so a mismatched pair throws ClassCastException
                // here.
                val target: EventInfoComposite = target as EventInfoComposite

                with(EventInfoComposite.Companion) {
                    // Only the second argument is used, and it must be a String; errors go to the
                    // shared showEventError consumer.
                    target.event.handleRsvpClick(
                        target,
                        p1 as String,
                        DeepLinkPromptAction(target, 2),
                        ComponentConsumer.showEventError
                    )
                }
            }

            else -> {
                val target: SignUpFragmentModel = target as SignUpFragmentModel
                // Both arguments are ignored on this path.
                target.createAccountButtonModel.markEnabled(true)
            }
        }
    }
}
