/*
 * Builds the location-sharing onboarding screen from ShareLocationFragmentModel: a message text in
 * the body and two footer buttons. The okay button's click handler is set here, where this
 * fragment can be passed to checkLocationPermission as its SubscriptionHandler. The maybe-later
 * button keeps the click handler its model already set.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.ui.components.TextComponent

class ShareLocationFragment : BaseOnboardingFragment<ShareLocationFragmentModel>()
{
    override fun onResume()
    {
        super.onResume()
        // Runs on every resume, including a return from another screen, so no keyboard left open
        // elsewhere stays over this screen.
        AppUtil.hideKeyboard()
    }

    override fun onSetupViewModel() = ShareLocationFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        TextComponent(viewModel.messageViewModel).apply {
            setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)
            withTopMarginRes(R.dimen.pixel_70dp)
            withHorizontalMarginsRes(R.dimen.pixel_15dp)

            addBodyComponent(this)
        }
    }

    override fun onSetupFooterComponents()
    {
        ButtonComponent(viewModel.okayViewModel.apply { setOnClickHandler {
            // The qualified this refers to the fragment, not the ButtonModel receiver of the
            // surrounding apply.
            viewModel.checkLocationPermission(this@ShareLocationFragment)
        }}).apply {
            withHorizontalMarginsRes(R.dimen.pixel_15dp)

            addFooterComponent(this)
        }

        ButtonComponent(viewModel.maybeLaterViewModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_15dp)
            withVerticalMarginRes(R.dimen.pixel_15dp)

            addFooterComponent(this)
        }
    }
}
