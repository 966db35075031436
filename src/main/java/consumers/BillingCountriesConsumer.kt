package consumers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import java.io.Serializable

/** Success of resolving an embedded link (kind 0). */
class BillingCountriesConsumer(@JvmField val onSuccess: MNBiConsumer<String, EmbeddedLinkData>, @JvmField val link: String, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 0: the resolved link is handed on together with the link that was asked for.
        onSuccess.accept(link, value as EmbeddedLinkData)
    }
}
