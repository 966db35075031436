package consumers

import actions.NoOpAction
import com.syrino.android.app.callbacks.MNAction

/** Shared navigation callbacks. */
object ConsumerActions {
        /** Nothing more to do after the navigation. */
        @JvmField
        val NO_OP: MNAction = NoOpAction.instance
}
