/*
 * Builds the root settings screen: a list of navigation buttons, an optional past-due warning, a
 * header with the current network's avatar, name and subtitle, then invite and sign-out buttons,
 * and finally an analytics screen event. Which buttons appear depends on the current User: plans
 * and purchases needs purchases or subscriptions, and invite needs canNetworkInvite, which also
 * sets the sign-out spacing. The chat button is kept in a field so its visibility can be worked
 * out again whenever the TogglePrivateChatHandler event fires.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint

import androidx.compose.runtime.internal.StabilityInferred

import app.consumers2.UiActionConsumer

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent

import app.settings.SettingsRootButtons



import invite.InviteActions

import app.features.actions.CommandErrorConsumer
import app.features.actions.ProfileActionConsumer

import app.payments.callbacks.LegacyButtonClickConsumer as SignOutClickHandler
@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 0)
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {

    /**
     * Null until addButton returns the chat button; the ?. calls in updatePrivateChatVisibility
     * make an update before then do nothing.
     */
    private var chatButton: NavigationButtonComponent? = null

    private fun updatePrivateChatVisibility() {
        // Both flags must be on. For example, with PRIVATE_CHAT on but
        // INDIVIDUAL_PRIVATE_CHAT_CONTROL off, the chat button is hidden.
        val isPrivateChatEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)

        chatButton?.model?.toggleVisible(isPrivateChatEnabled)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Subscribed before chatButton is assigned; an event arriving in between finds a null
        // field and changes nothing.
        TogglePrivateChatHandler().subscribeToEvent(this) { updatePrivateChatVisibility() }
        setTitle(R.string.settings)

        if (User.current().hasPurchasesOrSubscriptions()) {
            addButton(R.string.settings_plans_and_purchases, SettingsRootButtons::openPlansAndPurchasesSettings)
        }

        addButton(R.string.settings_account, UiActionConsumer::openAccountSettings)
        addButton(R.string.notifications, SettingsRootButtons::openNotificationSettings)
        chatButton = addButton(R.string.settings_chat, CommandErrorConsumer::openChatSettings)
        // Called right after the button is stored so its first visibility matches the current
        // flags, without waiting for a toggle event.
        updatePrivateChatVisibility()
        addButton(R.string.edit_profile, ProfileActionConsumer::showProfileEdit)
        addButton(R.string.settings_feedback_and_info, SettingsRootButtons::onFeedbackButtonClicked)

        // The call may return null; the top margin is applied only when a warning box was added.
        addPastDueSubscriptionDangerBoxIfNecessary(this)
            ?.withTopMarginRes(R.dimen.pixel_20dp)

        addBodyComponent(
            DividerComponent.spaceDivider20dp(),

            StackedAvatarComponent(StackedAvatarModel()
                .addAvatar(Network.current().lightAvatarUrl, 0)
                .setSize(R.dimen.pixel_64dp))
                .setHorizontalAlignment(1)
                .withBottomMarginRes(R.dimen.pixel_8dp),

            TextComponent.create(Network.current().name, 2162976)
                .setHorizontalAlignment(1)
                .withDefaultHorizontalMargins(),

            TextComponent.create(Network.current().subtitle, 3212288)
                .setHorizontalAlignment(1)
                .withDefaultHorizontalMargins()
        )

        if (User.current().canNetworkInvite()) {
            addBodyComponent(
                LegacyButtonComponent.create(R.string.invite, 100)
                    .withDefaultHorizontalMargins()
                    .withTopMarginRes(R.dimen.pixel_20dp)
                    .apply { model.setOnClickHandler(InviteActions::showInvite) }
            )
        }

        addBodyComponent(
            LegacyButtonComponent.create(R.string.sign_out, 200)
                .withDefaultHorizontalMargins()
                .withTopMarginRes(iff(User.current().canNetworkInvite(), R.dimen.pixel_8dp, R.dimen.pixel_40dp))
                .apply { model.setOnClickHandler(SignOutClickHandler(this, 1)) }
        )

        addBodyComponent(DividerComponent.spaceDivider40dp())

        Analytics.sendGAScreen("Settings")
    }
}
