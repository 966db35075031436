package handlers


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Continues with the payment response when the customer data refresh failed (kind 12). */
class ErrorHandler(@JvmField val action: () -> Unit, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 12: the customer data could not be refreshed; the payment response is handled anyway.
        Timber.w("Customer data refresh failed: %s", value)
        action()
    }
}
