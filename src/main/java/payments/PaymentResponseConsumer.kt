/*
 * Decides, after a payment response arrives, whether the purchase is complete or needs further
 * authentication. If the response asks for action, StripeHandler launches authentication with the
 * same success and error callbacks. Otherwise PaymentController finishes the bundle purchase with
 * onPurchaseSuccess.
 */
package payments


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.StripeHandler
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Handles the Stripe authentication if necessary.
 */
internal class PaymentResponseConsumer(
    val handler: MBFragment,
    val onPurchaseSuccess: MNAction,
    val onError: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(it: Any?) {
        // The input is cast without a check, so anything other than PaymentResponseData throws
        // ClassCastException.
        val responseData = it as PaymentResponseData
        if (responseData.requiresAction) {
            StripeHandler.launchPaymentAuthentication(
                handler,
                responseData,
                onPurchaseSuccess,
                (onError as MNConsumer<CommandError>)
            )
        } else {
            PaymentController.onBundleBuyOrCancel(onPurchaseSuccess)
        }
    }
}
