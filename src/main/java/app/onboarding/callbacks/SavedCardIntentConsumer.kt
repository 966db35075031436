/*
 * Handles an Intent that carries one of two boolean extras, checked in order. With the save extra,
 * a card is built and validated from the payment form and then committed; the outcome goes to
 * wrapper consumers built from the footer, credentials and model. With the discard extra, the
 * temporary card is either dropped locally, which starts the payment recovery strategy, or deleted
 * on the server. With neither extra, or when validation fails, the footer's action button stops
 * being busy.
 */
package app.onboarding.callbacks


import com.syrino.android.app.network.CommandError
import android.content.Intent

import com.syrino.android.app.callbacks.MNConsumer
import app.consumers3.DispatchConsumer
import app.callbacks.wrappers.ActionConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.payments.PaymentController

import java.io.Serializable

import timber.log.Timber

class SavedCardIntentConsumer(
    val fragmentModel: PaymentFragmentModel,
    val paymentFragment: PaymentFragment,
    val footerModel: OnboardingFooterModel,
    val userCredentials: UserCredentials
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(arg: Any) {
        val intent = arg as Intent
        // If both extras are true, the save branch wins, because when takes the first matching
        // condition.
        when {
            intent.getBooleanExtra("Key::save_card", false) -> {
                Timber.d("Saving card information...")
                val validCard = PaymentController.buildAndValidateCard(
                    fragmentModel.paymentSelectorComposite,
                    paymentFragment
                )
                // A null card means validation produced no card, so nothing is sent and only the
                // busy flag is reset.
                if (validCard.isNotNull()) {
                    PaymentController.commitCard(
                        paymentFragment,
                        validCard!!,
                        SwitchConsumer(userCredentials, fragmentModel, footerModel, 1),
                        (ActionConsumer(footerModel, 10) as MNConsumer<CommandError>)
                    )
                } else {
                    footerModel.isActionButtonBusy = false
                }
            }
            intent.getBooleanExtra("Key::dont_save_card", false) -> {
                Timber.d("Discarding card information")
                val tempId = userCredentials.temporaryCardId;
                // No server call is made when there is no temporary card, or when the temporary id
                // equals the saved card's id. In both cases the temporary id is cleared locally
                // and recovery starts.
                if (!userCredentials.hasTemporaryCardId() || tempId == fragmentModel.savedCardHolder.savedCard.id) {
                    footerModel.isActionButtonBusy = false
                    userCredentials.clearTemporaryCardId()
                    fragmentModel.beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
                } else {
                    // Otherwise the temporary card is deleted on the server, and the follow-up is
                    // left to the TaggedAction and DispatchConsumer wrappers.
                    NetworkPresenter.deletePaymentCard(
                        paymentFragment,
                        tempId,
                        TaggedAction(footerModel, userCredentials, fragmentModel, 0),
                        (DispatchConsumer(footerModel, 10) as MNConsumer<CommandError>)
                    )
                }
            }
            else -> {
                Timber.d("No option selected")
                footerModel.isActionButtonBusy = false
            }
        }
    }

    override fun accept(arg0: Any?) {
        ConsumerDispatch.dispatch(this, arg0)
    }
}
