package app.callbacks3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.models.Onboarding
import java.io.Serializable
import timber.log.Timber

/**
 * Finish-boot callback of a restored session (ActionConsumer branch 0): true means another
 * component has taken over the boot flow; false moves the launch strategy on from the splash, as
 * the splash's own finish callback does.
 */
class FinishBootCallback : MNConsumer<Boolean>, Serializable {
    override fun accept(value: Boolean) = ConsumerDispatch.dispatch(this, value)

    override fun acceptThrows(value: Boolean) {
        Timber.d("Finish Boot Completed...")
        if (value) {
            Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
        } else {
            Timber.d("Continuing Onboarding...")
            Onboarding.navigator.showNext()
        }
    }

    companion object {
        @JvmField val INSTANCE = FinishBootCallback()
    }
}
