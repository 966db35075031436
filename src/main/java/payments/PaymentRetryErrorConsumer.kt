/*
 * Acts as the error step of bundle payment: it either repeats
 * PaymentController.confirmBundlePayment with the same fragment and payload, passing false, or
 * hands the error to the payload's own error consumer.
 */
package payments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.StripePayload
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * On error, retries the bundle payment once when [retryable], otherwise reports the error.
 */
internal class PaymentRetryErrorConsumer(
    val retryable: Boolean,
    val handler: MBFragment,
    val payload: StripePayload
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(it: Any?) {
        // Any input other than a CommandError throws ClassCastException before either branch runs.
        val e = it as CommandError
        if (retryable) {
            PaymentController.confirmBundlePayment(
                handler,
                payload,
                false
            )
        } else {
            payload.onError.accept(e)
        }
    }
}
