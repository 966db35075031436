package app.onboarding.callbacks

import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragment
import com.syrino.android.ui.components.TextModel

/**
 * Transitions the fancy spinner and shows the lower label.
 */
class SpinnerTransitionTask(@JvmField val fragment: NetworkListSendingFragment) : Runnable {
    /**
     * Both component models must have these types or the casts throw.
     */
    override fun run() {
        (fragment.spinnerComponent.model as FancySpinnerModel).transition()
        (fragment.lowerLabelComponent.model as TextModel).show()
    }
}
