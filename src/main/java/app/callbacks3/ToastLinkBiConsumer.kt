/*
 * Serializable two-argument callback whose kind decides how the target and both values are read.
 * Kind 0 refreshes the current user with the target as subscription handler. Kind 1 fetches
 * billing countries for a payment confirmation fragment. Kind 2 reports a clicked link's URL to
 * the toast model. The default forwards a badge to the consumer held as target. Kind 2 and the
 * default use only the second value.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import java.io.Serializable

class ToastLinkBiConsumer(
    val target: Any,
    val kind: Int) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(value: Any?, t: Any?) {
        when(this.kind) {
            // @formatter:off
            0 -> {
                val handler: SubscriptionHandler = this.target as SubscriptionHandler
                val onNext = value as MNAction
                val onFail = t as MNConsumer<Any?>
                (User.current().refresh(handler, onNext, (onFail as MNConsumer<CommandError>?)))
            }
            1 -> {
                val fragment = this.target as PaymentConfirmFragment
                val onNext = value as MNAction
                val onError = t as MNConsumer<CommandError>
                // The fragment serves both as the presenter's target and as the first field of
                // MultiplexedConsumer kind 9, which carries onNext; errors go straight to onError.
                NetworkPresenter.getBillingCountries(
                    fragment,
                    MultiplexedConsumer(fragment, onNext, 9),
                    onError
                )
            }
            2 -> {
                val model = (this.target as ToastComponent).model as ToastModel
                val linkInfo = t as LinkInfo
                Timber.d(
                    "Link Clicked: " + linkInfo.url
                )

                // The model is signalled directly, with no safeInvoke wrapper, so an exception
                // here propagates to the caller.
                model.signalLinkClicked(linkInfo.url)

            }
            else -> {
                val onBadgeClick = this.target as MNConsumer<Any?>
                val badge = t as BadgeModel
                // Unlike kind 2, delivery goes through safeInvoke, and the first value is ignored.
                MNCallback.safeInvoke(onBadgeClick, badge)
            }
        }
    }
}
