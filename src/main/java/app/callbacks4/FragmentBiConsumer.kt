/*
 * Three unrelated two-argument callbacks share one class, selected by kind, and the first argument
 * is cast to a different screen type in each case. Kind 0 syncs a typed broadcast title into the
 * ready-to-go screen. Kind 1 ties a payment next button to a checkbox. Any other kind forwards a
 * refresh to a web screen's space context.
 */
package app.callbacks4


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.payments.components.CreditCardModel
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.LegacyEditComponent
import java.io.Serializable

class FragmentBiConsumer(val fragment: Any, val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(p1: Any?, p2: Any?) {
        // Each branch casts fragment and both arguments, so a kind paired with the wrong types
        // throws ClassCastException.
        when (kind) {
            0 -> {
                fragment as ReadyToGoFragment
                p1 as LegacyEditComponent
                val title = p2 as String
                fragment.broadcast.title = MNString.fromString(title)
                // A blank title disables going live. For example, "  " gives isBlank true, so
                // markEnabled(false).
                fragment.goLiveButton.model.markEnabled(!title.isBlank())
            }

            1 -> {
                fragment as PaymentSelectorComposite
                val cardModel = p1 as CreditCardModel
                val checked = p2 as Boolean
                // markDirty is chained after enabling so the button model is flagged for redraw.
                fragment.nextButton.model.markEnabled(checked).markDirty()
            }

            else -> {
                fragment as WebFragment
                val refresh = p1 as MNAction
                val callback = p2 as MNConsumer<Any?>
                // The consumer is cast again to MNConsumer<CommandError> to match the refresh
                // signature.
                fragment.payload.spaceContext.refresh(fragment, refresh, (callback as MNConsumer<CommandError>))
            }
        }
    }
}
