package listeners


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import java.io.Serializable

/** Space about page opened from the expired subscription popup was dismissed (kind 13). */
class PopupCallback(@JvmField val popup: ExpiredSubscriptionPopup, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 13: the space about page closed; the expired subscription popup stays.
        Timber.d("Space about page dismissed")
    }
}
