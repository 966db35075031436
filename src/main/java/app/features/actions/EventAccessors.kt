package app.features.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.RxUtil

/** Calls on a space event feature with defaulted callbacks. */
object EventAccessors {
        /**
         * Checks for live events; callbacks left null (bits set in defaults) report to nothing.
         */
        @JvmStatic
        fun checkForLiveEvents(event: Event<*>, bypassThrottle: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?, defaults: Int, marker: Any?) =
            event.checkForLiveEvents(bypassThrottle, onSuccess ?: RxUtil.emptyAction, onError ?: RxUtil.getEmptyConsumer())

        /** Refreshes the live state of the events, reporting to nothing. */
        @JvmStatic
        fun refreshEvents(event: Event<*>, bypassThrottle: Boolean, defaults: Int, marker: Any?) =
            event.checkForLiveEvents(bypassThrottle, RxUtil.emptyAction, RxUtil.getEmptyConsumer())

        /** Clears the new-events mark, also on the server. */
        @JvmStatic
        fun clearNewEvents(event: Event<*>) = event.clearNewEvents(true)
}
