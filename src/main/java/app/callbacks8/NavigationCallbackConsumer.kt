/*
 * Dispatches a callback argument to one of eleven navigation or logging behaviours picked by
 * selector. These open the settings, post, account-deactivation and locked-content screens, start
 * the account-management onboarding strategy, or log command errors. Each branch casts the
 * argument to the type it expects, so a mismatched type or null makes acceptThrows throw. The
 * companion object declares one shared instance for each selector from 0 to 10. Each instance
 * holds only its selector, so it can be reused and serialized.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

class NavigationCallbackConsumer(@JvmField val selector: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(target: Any?) {
        when (selector) {
            0 -> {
                val error = target as CommandError
                Timber.e("Send Event Log Failed: %s", error.message)
            }
            // Selectors 1, 7 and 9 only cast the argument, so their sole effect is a type check.
            1 -> run {
                val result = (target as Boolean)
            }
            2 -> {
                val error = target as CommandError
                // The argument must be a CommandError, but only a fixed warning is logged, without
                // the error's message.
                Timber.w("Failed to fetch next page")
            }
            3 -> {
                val model = target as LegacyButtonModel
                PostFragment.create().show()
            }
            4 -> run {
                val settingsItem = (target as NavigationButtonModel)
                // Settings root is opened through FragmentNavigator with a newly constructed
                // fragment, not through a create().show() pair like the post screen.
                FragmentNavigator.showFragment(SettingsRootFragment())
            }
            5 -> {
                val error = target as CommandError
                error.message
            }
            6 -> run {
                val signedInAsModel = (target as SignedInAsModel)
                Onboarding.navigator.beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            7 -> run {
                val settingsItem = (target as NavigationButtonModel)
            }
            8 -> run {
                val settingsItem = (target as NavigationButtonModel)
                Timber.d("Account Deactivation Clicked")
                // create() returns a nullable fragment here; when it is null, the safe call skips
                // showing anything.
                val fragment: MBFragment? = SettingsLeaveFragment.create()
                fragment?.show()
            }
            9 -> run {
                val title = (target as TextGutterModel)
            }
            else -> {
                // Unlike the other fallback branches, this one expects a SolmeBex, not a
                // CommandError. It is reached by selector 10 and any unlisted value.
                val space = target as SolmeBex
                LoadingDialog.close()
                // The loading dialog is closed before the locked-content screen for the given
                // space is pushed.
                FragmentNavigator.showFragment(LockedContentFragment.newInstance(space))
            }
        }
    }

    companion object {
        @JvmField val EVENT_LOG_FAILED = NavigationCallbackConsumer(0)
        @JvmField val BOOLEAN_RESULT = NavigationCallbackConsumer(1)
        @JvmField val NEXT_PAGE_ERROR = NavigationCallbackConsumer(2)
        @JvmField val POST_CREATE = NavigationCallbackConsumer(3)
        @JvmField val SETTINGS_ROOT = NavigationCallbackConsumer(4)
        @JvmField val NOTIFICATION_ERROR = NavigationCallbackConsumer(5)
        @JvmField val ACCOUNT_MANAGEMENT = NavigationCallbackConsumer(6)
        @JvmField val SETTINGS_ITEM = NavigationCallbackConsumer(7)
        @JvmField val ACCOUNT_DEACTIVATION = NavigationCallbackConsumer(8)
        @JvmField val TITLE_ITEM = NavigationCallbackConsumer(9)
        /**
         * Selector 10 has no numbered branch and reaches the else branch.
         */
        @JvmField val LOCKED_CONTENT = NavigationCallbackConsumer(10)
    }
}
