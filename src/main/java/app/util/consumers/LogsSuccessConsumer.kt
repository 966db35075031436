/*
 * An RxJava consumer that passes each received list unchanged to the wrapped onSuccess callback.
 */
package app.util.consumers

import com.syrino.android.app.callbacks.MNConsumer
import io.reactivex.functions.Consumer

class LogsSuccessConsumer(val onSuccess: MNConsumer<Any?>): Consumer<List<*>> {
    override fun accept(t: List<*>) {
        onSuccess.accept(t)
    }
}
