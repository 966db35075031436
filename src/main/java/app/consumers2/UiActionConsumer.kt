package app.consumers2

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.ui.components.NavigationButtonModel

/** Settings root buttons. */
object UiActionConsumer {
        /** Opens the account settings. */
        @JvmStatic
        fun openAccountSettings(model: NavigationButtonModel) = FragmentNavigator.showFragment(SettingsAccountFragment())
}
