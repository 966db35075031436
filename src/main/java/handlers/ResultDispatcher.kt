package handlers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import java.io.Serializable

/** Hands a result to the waiting consumer (kind 4). */
class ResultDispatcher(@JvmField val consumer: MNConsumer<Any?>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 4: the items of the fetched page are handed on.
        MNCallback.safeInvoke(consumer, (value as ListData<*>).items)
    }
}
