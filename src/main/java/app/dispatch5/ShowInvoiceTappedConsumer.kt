package app.dispatch5

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.InvoiceData
import java.io.Serializable

/** Tap on an invoice of the plan settings (kind 13). */
class ShowInvoiceTappedConsumer(@JvmField val invoice: InvoiceData, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 13: the invoice opens in the browser.
        AppUtil.launchBrowser(invoice.link)
    }
}
