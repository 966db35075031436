package app.onboarding.callbacks

import com.facebook.appevents.l_2
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.onboarding.screens.NetworkNameFragment
import java.io.Serializable

/**
 * Handles a name suggestion once 1.5 seconds have passed since [startTime], provided that
 * time has not passed yet when the suggestion arrives.
 */
class NameSuggestionConsumer(
    @JvmField val startTime: Long,
    @JvmField val fragment: NetworkNameFragment
) : MNConsumer<Any?>, Serializable {
    /**
     * A suggestion arriving 1.5 seconds or more after start is dropped, not handled.
     */
    override fun acceptThrows(t: Any?) {
        val data = t as NameSuggestionData
        val minTime = startTime + 3 * 500L
        // Example: start 1000 and now 1600 gives a delay of 2500 minus 1600, or 900 ms.
        if (TimeKeeper.getInstance().serverTimeMillis - startTime < 3 * 500L) {
            fragment.runWithDelay(
                l_2(fragment, data, 2),
                minTime - TimeKeeper.getInstance().serverTimeMillis
            )
        }
    }
}
