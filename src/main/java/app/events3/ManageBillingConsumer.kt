package app.events3

import app.activityresult.ActionLambda
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

/** Tap on "manage billing info" of the plan settings. */
class ManageBillingConsumer() : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // The button is busy until the billing screen is up.
        val model = value as NavigationButtonModel
        model.markBusy()
        PaymentController.launchBillingInfo(ActionLambda(model, 7))
    }

    companion object {
        @JvmField
        val INSTANCE = ManageBillingConsumer()
    }
}
