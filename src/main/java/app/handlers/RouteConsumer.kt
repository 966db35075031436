/*
 * Routes a callback value to a navigation step or an error report chosen by an integer kind.
 * Depending on the kind, it opens a user profile from a badge, shows a plan error with a settings
 * action, or opens one of the purchase list screens. The companion's shared instances fix the
 * kind.
 */
package app.handlers


import timber.log.Timber
import actions.ProfileSettingsAction
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class RouteConsumer : MNConsumer<Any?>, Serializable {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        // Kinds 0 and 1 ignore the value. Kind 4 has no case of its own, so it and any unlisted
        // number open the free purchases list.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {
                val badge = o as BadgeModel
                // The badge's tag must hold a Long; any other tag type fails the cast before a
                // profile is created.
                ProfileFragment.createForUser((badge.tag as Long)).show()
            }
            3 -> {
                val commandError = o as CommandError
                Timber.e(commandError)
                // The error is logged before the dialog is shown with the settings plan action
                // attached.
                DialogUtil.showError(commandError, ProfileSettingsAction.SETTINGS_PLAN_ACTION)
            }
            5 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            6 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            7 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            8 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            else -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
        }
    }

    override fun accept(o: Any?) {
        ConsumerDispatch.dispatchConsumer(this, o)
    }

    companion object {
        @JvmField
        val IGNORE_ERROR: RouteConsumer =
            RouteConsumer(0)

        @JvmField
        val IGNORE_DEEP_LINK: RouteConsumer =
            RouteConsumer(1)

        @JvmField
        val OPEN_PROFILE: RouteConsumer =
            RouteConsumer(2)

        @JvmField
        val SHOW_PLAN_ERROR: RouteConsumer =
            RouteConsumer(3)

        /**
         * SHOW_PURCHASES and VIEW_FREE share kind 4, so both open the free purchases list through
         * the fallback branch.
         */
        @JvmField
        val SHOW_PURCHASES: RouteConsumer =
            RouteConsumer(4)

        @JvmField val VIEW_FREE = RouteConsumer(4)
        @JvmField val VIEW_UPCOMING_CHARGES = RouteConsumer(5)
        @JvmField val VIEW_SUBSCRIPTIONS = RouteConsumer(6)
        @JvmField val VIEW_PURCHASES = RouteConsumer(7)
        @JvmField val VIEW_TOKEN_GATED = RouteConsumer(8)

        /** Result of resuming a deferred deep link after a network switch; only logged. */
        @JvmField
        val OPEN_DEEP_LINK: MNConsumer<com.syrino.android.app.navigation.deeplink.DeepLinkResult> =
            MNConsumer { Timber.d("Deferred deep link handled (success: %s)", it.isSuccess) }
    }
}
