package app.onboarding.callbacks

import com.syrino.android.features.onboarding.screens.NetworkListSendingFragment

/**
 * Transitions the fancy spinner and shows the lower label.
 */
class SpinnerTransitionTask(@JvmField val fragment: NetworkListSendingFragment) : Runnable {
    override fun run() {
        fragment.spinnerComponent.model.transition()
        fragment.lowerLabelComponent.model.show()
    }
}
