package app.features.actions

import actions.NoOpAction
import com.syrino.android.app.callbacks.MNAction

/** Shared navigation callbacks. */
object OnboardingAction {
        /** Nothing more to do after the navigation. */
        @JvmField
        val NO_OP_ONE: MNAction = NoOpAction.instance
}
