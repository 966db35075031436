package asyncsubscribers


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.functions.Consumer

/** Delivers an async failure on the main thread while the handler view is still there. */
class HandlerErrorSubscriber(private val handler: SubscriptionHandler?, private val onError: MNConsumer<Throwable>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.w(error)
        if (handler == null || handler.isViewAvailable()) onError.accept(error)
    }
}
