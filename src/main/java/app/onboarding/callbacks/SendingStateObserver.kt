package app.onboarding.callbacks

import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragment
import com.belrozo.videobox.view.mm.v_2
import app.carousel.tasks.MixedActionRunnable

/**
 * An [Observer] whose behaviour is selected by [mode]. In mode 0 it schedules the spinner
 * transition and a follow-up task once the sending flag becomes true.
 */
class SendingStateObserver(@JvmField val fragment: Fragment, @JvmField val mode: Int) : Observer<Any?> {
    /**
     * Non-Boolean values throw in mode 0; other modes need a String.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val sendingFragment = fragment as NetworkListSendingFragment
                if (value as Boolean) {
                    // The spinner transition runs after two seconds, the follow-up task after
                    // four.
                    sendingFragment.runWithDelay(SpinnerTransitionTask(sendingFragment), DateUtils.SECOND_IN_MILLIS * 2)
                    sendingFragment.runWithDelay(
                        MixedActionRunnable(sendingFragment, 4),
                        4 * DateUtils.SECOND_IN_MILLIS
                    )
                }
            }
            else -> v_2.h(fragment as v_2, value as String)
        }
    }
}
