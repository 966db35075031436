package consumers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Runs a wrapped action when a request ends, whatever it delivered (kind 2). */
class ConsumerWrapper(@JvmField val target: Any, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // The outcome value is not needed; the wrapped action runs either way.
        (target as MNAction).run()
    }
}
