/*
 * Handles deleting a feed card: run hands this action to ActionDispatcher, and runThrows decides
 * how the delete proceeds. Event cards are routed by their flags to one of four paths: a
 * single-versus-all-instances dialog, a delete popup, direct removal, or a message-all popup.
 * Every other card type goes straight to the removal action.
 */
package app.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks.CardRemovalAction
import app.cards.CardAction
import app.dispatch6.ActionDispatcher
import app.events.DeleteEventAction
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class DeletePostAction(
    val card: PostCard,
    val resultAction: AtomicInteger,
    val onDismiss: MNConsumer<Any?>
) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.dispatch(this)
    }

    override fun runThrows() {
        deleteCard(card, resultAction, onDismiss)
    }

    private fun deleteCard(
        card: PostCard,
        resultAction: AtomicInteger,
        onDismiss: MNConsumer<Any?>
    ) {
        // Built up front with the caller's counter and dismiss consumer and mode 1, but used only
        // by the creator-only-RSVP branch and by non-event cards.
        val onAction = CardRemovalAction(resultAction, card, onDismiss, 1)
        when (card) {
            is EventCard -> {
                // Branch order matters: a recurring event always gets the instance dialog, even if
                // isZoomType or creatorOnlyRsvp is also set.
                when {
                    card.isRecurring -> DialogUtil.showSingleVsAllInstanceDialog(3, false, DeleteEventAction(card, onDismiss), CardAction(card, 13))
                    card.event.isZoomType -> {
                        val popup = EventDeletePopup.create(card)
                        FragmentNavigator.showFragment(popup, false, 1)
                    }
                    card.event.creatorOnlyRsvp -> MNCallback.safeInvoke(onAction)
                    else -> EventMessageAllPopup.createForDelete(card).show()
                }
            }
            else -> MNCallback.safeInvoke(onAction)
        }
    }
}
