/*
 * Holds the state for the location-sharing onboarding screen: a message, an okay button and a
 * maybe-later button. The maybe-later button advances at once. The okay path runs through
 * checkLocationPermission: it marks the footer's next button busy, asks DevicePermissionHandler
 * for the location permission, and advances once that handler calls back. The footer override
 * hides and disables the footer's own back and next buttons.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkSecondaryOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil

class ShareLocationFragmentModel(handler : SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
    override val screen: OnboardingScreen
        get() = OnboardingScreen.SHARE_LOCATION


    override var headerModel: OnboardingHeaderModel? = null

    val messageViewModel = TextModel().apply {
        // primeStrategyType is read while this property initializes, so the wording is fixed at
        // construction. CREATE_NETWORK gets the host text, and every other strategy gets the
        // general text.
        setText(if (primeStrategyType == OnboardingStrategy.CREATE_NETWORK)
        {
            MNString.fromStringRes(R.string.location_permission_host)
        }
        else
        {
            MNString.fromStringRes(R.string.location_permission)
        })
    }

    val okayViewModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.okay)).apply {
        componentStyle = FillButtonStyle()
    }

    val maybeLaterViewModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.maybe_later)).apply {
        componentStyle = OnDarkSecondaryOutlineButtonStyle()
        setOnClickHandler {
            goToNextScreen()
        }
    }


    /**
     * Each read takes the base footer and applies the hidden, disabled state to it again. A null
     * base footer gives null here as well.
     */
    override val footerModel: OnboardingFooterModel?
        get() = super.footerModel?.apply {
            isBackButtonEnabled = false
            isBackButtonVisible = false

            isNextButtonEnabled = false
            isNextButtonVisible = false
        }


    fun checkLocationPermission(handler: SubscriptionHandler)
    {
        // Copied to a local so the null check smart-casts, and so the busy mark and the later idle
        // mark go to the same instance.
        val footerModel = footerModel
        if (footerModel == null)
        {
            // With no footer there is nothing to mark busy, so the GPS-unavailable error is shown
            // and no permission is requested.
            showGpsUnavailableError()
            return
        }

        footerModel.markNextButtonBusy()
        // The lambda runs when DevicePermissionHandler reports back. It clears the busy mark set
        // just above before moving on.
        DevicePermissionHandler.handlePermission({
            footerModel.markNextButtonIdle()
            goToNextScreen()
        }, DevicePermissionHandler.Permission.LOCATION)
    }

    fun showGpsUnavailableError()
    {
        DialogUtil.showError(R.string.error_gps_unavailable)
    }
}
