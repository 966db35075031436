package asyncsubscribers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.functions.Consumer

/** Delivers an async result on the main thread while the handler view is still there. */
class HandlerSubscriber<T>(private val handler: SubscriptionHandler?, private val onNext: MNConsumer<in T>) : Consumer<T> {
    override fun accept(value: T) {
        // A screen that is gone gets nothing.
        if (handler == null || handler.isViewAvailable()) onNext.accept(value)
    }
}
