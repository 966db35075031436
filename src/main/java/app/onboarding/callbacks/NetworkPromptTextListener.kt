package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.screens.NetworkListPromptFragmentModel
import java.io.Serializable

/**
 * Enables the next button when the edit model's input text is not blank.
 */
class NetworkPromptTextListener(
    @JvmField val fragmentModel: NetworkListPromptFragmentModel,
    @JvmField val editModel: EditModel
) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Both arguments are ignored; the text is read from the edit model.
     */
    override fun accept(t: Any?, u: Any?) {
        // Does nothing while there is no footer model.
        fragmentModel.footerModel?.let {
            it.isNextButtonEnabled = editModel.inputText.isNotBlank()
            it.markDirty()
        }
    }
}
