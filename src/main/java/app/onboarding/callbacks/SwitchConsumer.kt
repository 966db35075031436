package app.onboarding.callbacks

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import timber.log.Timber
import java.io.Serializable

/**
 * Kind 1: the card chosen in the save-card prompt was saved; like the discard path, the temporary
 * card id is cleared, the footer button is released and payment recovery begins.
 */
class SwitchConsumer(
    @JvmField val userCredentials: UserCredentials,
    @JvmField val fragmentModel: PaymentFragmentModel,
    @JvmField val footerModel: OnboardingFooterModel,
    @JvmField val kind: Int
) : MNConsumer<CardData>, Serializable {
    override fun accept(value: CardData) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(value: CardData) {
        Timber.d("Card information saved")
        footerModel.isActionButtonBusy = false
        userCredentials.clearTemporaryCardId()
        fragmentModel.beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
    }
}
