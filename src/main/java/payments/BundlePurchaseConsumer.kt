/*
 * Buys a bundle once a string result arrives, sending that string together with both bundle ids,
 * any deep link bundle token, the card's billing tax id and an empty string. The purchase response
 * is handed to PaymentResultConsumer in mode 0.
 */
package payments



import com.syrino.android.extensions.empty
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.data.Card
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

internal class BundlePurchaseConsumer(
    private val handler: MBFragment,
    private val bundle: BundleData,
    private val bundleId: Long,
    private val card: Card,
    private val onError: MNConsumer<Any?>,
    private val onPurchaseSuccess: MNAction
) : MNConsumer<Any?>, Serializable {
    /**
     * Exceptions thrown here propagate to the caller of the consumer.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(it: Any?) {
        // A non-String input throws ClassCastException before any request is sent; the same
        // onError consumer receives request failures and is also passed down for later payment
        // response handling.
        NetworkPresenter.buyBundle(
            handler,
            bundle.id,
            bundleId,
            it as String,
            DeepLinkContext.getBundleTokenOrNull(),
            card.billingAddress.taxId,
            String.empty(),
            (PaymentResultConsumer(
                handler,
                onPurchaseSuccess,
                onError,
                0
            ) as MNConsumer<PaymentResponseData>),
            (onError as MNConsumer<CommandError>)
        )
    }
}
