/*
 * Takes a string result and registers it through NetworkPresenter.createPaymentCard, sending the
 * card's billing tax id. The request is tied to the fragment FragmentNavigator reports as current
 * at call time, not to handler. Handler and both callbacks go to CaseConsumer for the card update
 * result, while failures go to ResultConsumer2 with onError.
 */
package payments


import com.syrino.android.data.json.CardUpdateData
import com.syrino.android.app.network.CommandError
import app.callbacks3.CaseConsumer
import app.callbacks3.ResultConsumer2
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.Card
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

internal class StripeTokenConsumer(
    val card: Card,
    val handler: MBFragment,
    val onPurchaseSuccess: MNConsumer<Any?>,
    val onError: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(it: Any?) {
        // A non-String input throws ClassCastException before the request starts.
        NetworkPresenter.createPaymentCard(
            FragmentNavigator.currentFragment,
            it as String,
            card.billingAddress.taxId,
            (CaseConsumer(
                handler,
                onPurchaseSuccess,
                onError,
            ) as MNConsumer<CardUpdateData>),
            (ResultConsumer2(onError, 6) as MNConsumer<CommandError>)
        )
    }
}
