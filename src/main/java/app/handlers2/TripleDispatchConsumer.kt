/*
 * Dispatches a one-argument callback by case index to one of three handlers: a more-menu result
 * for an event card, a membership command error, and a dialog's optional result. Each handler
 * casts its three captured values to the types it needs, so a mismatch throws ClassCastException
 * when the callback fires.
 */
package app.handlers2


import com.syrino.android.extensions.isEqualAny
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.onboarding.models.MembershipStatus
import com.syrino.android.features.onboarding.models.constants.MembershipProblem
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Single-argument callbacks of several screens with three captured values.
 * [caseIndex] selects the callback.
 */
class TripleDispatchConsumer(
    val target: Any?,
    val second: Any?,
    val third: Any?,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        // Any index other than 0 or 1 sets the shared boolean flag, re-enables dismissal and
        // dismisses the dialog. The optional result is then forwarded to the third consumer, after
        // the flag is already true.
        when (caseIndex) {
            // Acts only when the menu action equals 8 or 7. A recurring card reloads the whole
            // list with true, while a non-recurring one removes just its own data item.
            0 -> { val card = target as EventCard; val list = second as EventsList; val data = third as EventInstanceData; val m = value as MoreMenuResult; if (m.menuAction.isEqualAny(8, 7)) { if (card.isRecurring) list.refreshList(true) else list.removeItem(data) } }
            // A 404 status is treated as recoverable: the problem becomes REQUEST_UNANSWERED and
            // is passed to the second captured consumer. Any other error goes unchanged to the
            // third.
            1 -> { (target as MembershipStatus).let { status -> val onSuccess = second as MNConsumer<Any?>; val onError = third as MNConsumer<Any?>; val error = value as CommandError; if (error.isStatus(404)) { Timber.d("No Invite Request. Answers Required (Recoverable)!"); status.problem = MembershipProblem.REQUEST_UNANSWERED; onSuccess.accept(status.problem) } else onError.accept(error) } }
            else -> { val optional = value as MNOptional<*>; (target as Ref.BooleanRef).element = true; (second as SmallDialog).let { it.enableDismiss(true); it.dismiss() }; (third as MNConsumer<Any?>).accept(optional) }
        }
    }
}
