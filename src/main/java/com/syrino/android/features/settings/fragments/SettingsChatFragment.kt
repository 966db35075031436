/*
 * Shows a single switch for the user's private chat setting, and leaves the screen whenever
 * private chat is unavailable. Availability needs both the PRIVATE_CHAT and
 * INDIVIDUAL_PRIVATE_CHAT_CONTROL feature flags. The check runs on every resume and whenever a
 * TogglePrivateChatHandler event arrives, and the subscription for those events is made during
 * component setup. The switch starts from the current user's setting and has no divider.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {

    private fun exitIfPrivateChatDisabled() {
        // If either flag is off, the screen is popped through a back press.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
            || !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
        ) {
            FragmentNavigator.handleBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        exitIfPrivateChatDisabled()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        TogglePrivateChatHandler().subscribeToEvent(this) { exitIfPrivateChatDisabled() }

        setTitle(R.string.settings_chat)

        // The divider is turned off because this switch is the only row on the screen.
        addBodyComponent(
            SettingsSwitchComponent(
                SettingsSwitchModel()
                    .setTitle(R.string.private_chat_title)
                    .setDescription(R.string.private_chat_description)
                    .setToggled(User.current().isPrivateChatEnabled())
                    .setShowDivider(false)
                    .setOnClickHandler(app.handlers.DispatchConsumer(this, 15))
            )
        )

        Analytics.sendGAScreen("Chat")
    }
}
