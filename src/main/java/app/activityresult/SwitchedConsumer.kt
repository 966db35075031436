/*
 * Serializable consumer whose variant code selects one fixed reaction to the accepted value:
 * opening a profile, showing or logging a CommandError, starting a network-request onboarding
 * step, going back, opening the report-problem link, or doing nothing. The companion holds one
 * shared instance for each code from 0 to 11, so callers can reuse those instead of constructing
 * new ones. accept forwards the value to ConsumerDispatch.dispatch.
 */
package app.activityresult


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class SwitchedConsumer(@JvmField val variant: Int) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(value: Any?) {
        // The value is cast only in variants 0, 1, 2 and 7, which therefore need a
        // PersonGutterModel or a CommandError; the others ignore it. Codes 3, 5, 6 and 8, and any
        // code outside 0 to 10, do nothing.
        when (variant) {
            0 -> ProfileFragment.createForUser((value as PersonGutterModel).person.id).show()
            1 -> {
                LoadingDialog.close()
                DialogUtil.showError(value as CommandError)
            }
            2 -> Timber.d(value as CommandError)
            3 -> Unit
            4 -> Onboarding.navigator.beginStrategy(OnboardingStrategy.REQUEST_NETWORKS)
            5 -> Unit
            6 -> Unit
            7 -> Timber.w("Could not follow user: ${value as CommandError}")
            8 -> Unit
            9 -> FragmentNavigator.handleBackPressed()
            10 -> AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            else -> Unit
        }
    }

    override fun accept(value: Any?): Unit =
        ConsumerDispatch.dispatch(this, value)

    /**
     * Every IGNORE_ constant maps to a no-op code, including 11, which falls to the else branch,
     * so passing one silently swallows the value.
     */
    companion object {
        @JvmField val SHOW_PROFILE: SwitchedConsumer = SwitchedConsumer(0)
        @JvmField val SHOW_ERROR: SwitchedConsumer = SwitchedConsumer(1)
        @JvmField val LOG_ERROR: SwitchedConsumer = SwitchedConsumer(2)
        @JvmField val IGNORE_ERROR: SwitchedConsumer = SwitchedConsumer(3)
        @JvmField val REQUEST_NETWORKS: SwitchedConsumer = SwitchedConsumer(4)
        @JvmField val IGNORE_PRICE: SwitchedConsumer = SwitchedConsumer(5)
        @JvmField val IGNORE_BADGE: SwitchedConsumer = SwitchedConsumer(6)
        @JvmField val LOG_FOLLOW_ERROR: SwitchedConsumer = SwitchedConsumer(7)
        @JvmField val IGNORE_NAVIGATION_BUTTON: SwitchedConsumer = SwitchedConsumer(8)
        @JvmField val NAVIGATE_BACK: SwitchedConsumer = SwitchedConsumer(9)
        @JvmField val REPORT_PROBLEM: SwitchedConsumer = SwitchedConsumer(10)
        @JvmField val IGNORE_CHECKLIST_ERROR: SwitchedConsumer = SwitchedConsumer(11)
    }
}
