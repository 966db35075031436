package errors

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Hands a failure to the waiting consumer (kind 1). */
class ErrorDispatcher(@JvmField val consumer: MNConsumer<Any?>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 1: the failure is handed on unchanged.
        MNCallback.safeInvoke(consumer, value)
    }
}
