package app.features.actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.ui.components.NavigationButtonModel

/** Settings root buttons. */
object CommandErrorConsumer {
        /** Opens the chat settings. */
        @JvmStatic
        fun openChatSettings(model: NavigationButtonModel) = FragmentNavigator.showFragment(SettingsChatFragment())
}
