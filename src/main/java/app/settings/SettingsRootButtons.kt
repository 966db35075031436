package app.settings


import timber.log.Timber
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.ui.components.NavigationButtonModel

/** Buttons of the settings root screen that open another settings screen. */
object SettingsRootButtons {

    /** Opens the plans and purchases screen. */
    @JvmStatic
    fun openPlansAndPurchasesSettings(model: NavigationButtonModel) = FragmentNavigator.showFragment(SettingsPurchasesFragment())

    /** Opens the notification settings. */
    @JvmStatic
    fun openNotificationSettings(model: NavigationButtonModel) = SettingsNotificationsFragment.create().show()

    /** Opens the feedback and info screen. */
    @JvmStatic
    fun onFeedbackButtonClicked(model: NavigationButtonModel) {
        Timber.d("Feedback and Info Clicked")
        SettingsInfoFragment().show()
    }
}
