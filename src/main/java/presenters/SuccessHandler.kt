package presenters

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Continues with the payment response once the customer data was refreshed (kind 15). */
class SuccessHandler(@JvmField val action: () -> Unit, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 15: the customer data is refreshed; the payment response is handled next.
        action()
    }
}
