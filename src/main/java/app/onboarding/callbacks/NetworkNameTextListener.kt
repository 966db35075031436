package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.screens.NetworkNameFragmentModel
import java.io.Serializable

/**
 * Enables or disables the next button based on whether the network name is blank.
 */
class NetworkNameTextListener(@JvmField val model: NetworkNameFragmentModel) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * The second argument must be a String; a null throws.
     */
    override fun accept(t: Any?, u: Any?) {
        val text = u as String
        model.footerModel?.apply {
            // Whitespace-only names count as blank.
            isNextButtonEnabled = !text.isBlank()
            markDirty()
        }
    }
}
