/*
 * Builds the account-deactivation settings screen and picks its layout from the current user's
 * subscription state. A user with an ongoing subscription sees a bold paid-network description, a
 * danger box if an Apple subscription is active, and a confirmation checkbox paired with the
 * deactivate button. Any other user gets a plain description and a single button. The companion
 * factory returns null when the user may not leave the network, so callers have to handle having
 * no screen.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.data.models.User
import app.dispatch5.CaseConsumer as DeactivateAccountTappedConsumer
import app.dispatch5.TaggedConsumer as DeleteAccountTappedConsumer
class SettingsLeaveFragment : BaseSettingsFragment<SettingsLeaveFragment>() {
    public override fun onSetupComponents() {
        super.onSetupComponents()
        addBoldText(R.string.deactivate_my_account_title)
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_24dp)

        if (User.current().hasOngoingSubscription()) {
            addBoldText(R.string.leave_paid_network_description_template)
                .withBottomMarginRes(R.dimen.pixel_24dp)

            // The Apple check runs only inside the ongoing-subscription branch, so an Apple flag
            // without an ongoing subscription shows no danger box.
            if (User.current().hasActiveAppleSubscription) {
                addDangerBox(
                    true,
                    R.string.leave_network_subscriptions_apple
                )
                    .withBottomMarginRes(R.dimen.pixel_24dp)
            }

            addCheckboxAndButton(
                R.string.confirm_deactivate_account,
                R.string.deactivate_my_account,
                DeleteAccountTappedConsumer(this, 15)
            )
        }
        else {
            addText(R.string.leave_network_description_template)
                .withBottomMarginRes(R.dimen.pixel_24dp)

            addSimpleButton(
                true,
                R.string.deactivate_my_account,
                DeactivateAccountTappedConsumer(this, 14)
            )
                .withZeroTopMargin()
        }
    }

    companion object {
        @JvmStatic
        fun create(): SettingsLeaveFragment? {
            // Returning null here is the only gate; the fragment itself does not re-check
            // shouldBeAllowedNetworkLeave.
            return if (!User.current().shouldBeAllowedNetworkLeave()) {
                null
            }
            else SettingsLeaveFragment()
        }
    }
}
