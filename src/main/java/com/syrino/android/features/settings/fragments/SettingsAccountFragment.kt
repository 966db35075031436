/*
 * Builds the account settings screen once, from the current network and user, at component setup.
 * SSO networks get an update-email button and a sync-with-template action; other networks get an
 * editable email dropdown filled with the user's current email. After that, each optional entry
 * depends on one network or user condition: bundles, a Zoom management URL, the web3 token-gating
 * flag, leave permission and a blacklisted-email warning. The screen is reported to analytics
 * last.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User

class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_account)
        // Exactly one branch runs, so a network offers either the SSO email flow or the inline
        // email editor, never both.
        when {
            Network.current().isSSO -> {
                addButton(R.string.update_email) { FragmentNavigator.showUpdateEmail() }

                addActionButton(R.string.sync_with_template, app.dispatch5.ConsumerDispatcher(this, 18))
            }
            else -> {
                addEditDropdown(
                    R.string.change_email,
                    R.string.email_address,
                    User.current().email,
                    app.settings.actions.SettingsToggleHandler(this, 0)
                )
            }
        }

        if (Network.current().hasBundles()) {
            addButton(R.string.billing_information, app.callbacks8.ActionConsumer.BILLING_INFO)
        }

        // A null, empty or whitespace-only URL hides the Zoom entry.
        if (!Network.current().manageZoomUrl.isNullOrBlank()) {
            addButton(R.string.manage_zoom) { FragmentNavigator.showManageZoom() }
        }

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.WEB3_TOKENGATING)) {
            addButton(R.string.web3_wallets) { FragmentNavigator.showWeb3Wallets() }
        }

        if (User.current().shouldBeAllowedNetworkLeave()) {
            addButton(R.string.deactivate_my_account) { FragmentNavigator.showAccountDeactivation() }
        }

        // Users marked blacklisted see a titled warning box whose button opens contact support.
        if (User.current().isBlacklisted()) {
            addTitledWarningBoxWithButton(
                R.string.unsubscribed_from_emails,
                R.string.contact_support_email_notifications,
                R.string.contact_support
            ) { FragmentNavigator.showContactSupport() }
        }

        Analytics.sendGAScreen("Settings Account")
    }
}
