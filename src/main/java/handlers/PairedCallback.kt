package handlers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** Plan page of the expired subscription popup was dismissed (kind 10). */
class PairedCallback(@JvmField val component: LegacyButtonComponent, @JvmField val popup: ExpiredSubscriptionPopup, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 10: the plan page closed; the popup button is usable again.
        (component.model as LegacyButtonModel).markIdle()
    }
}
