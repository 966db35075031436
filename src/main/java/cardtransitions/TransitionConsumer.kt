package cardtransitions

import app.actions3.ConsumerDispatcher
import app.bindings.CallbackAction
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import java.io.Serializable

/** Transition of the large notification prompt card (kind 5). */
class TransitionConsumer(@JvmField val card: LargeNotificationPromptCard, @JvmField val kind: Int) : MNConsumer<MNAction>, Serializable {
    override fun accept(value: MNAction) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(onTransitionDone: MNAction) {
        // Kind 5: push notifications are set up while the card animates; the animation finishes on success.
        MBApplication.getMainActivity().initializeFCM(CallbackAction(onTransitionDone, 1), ConsumerDispatcher(card, 1))
    }
}
