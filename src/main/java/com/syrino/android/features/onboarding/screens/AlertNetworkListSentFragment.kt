/*
 * Alert shown after the network list is emailed. To the base footer it adds a centred or aligned
 * footnote with support contact HTML taken from its model.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseAlertFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

class AlertNetworkListSentFragment : BaseAlertFragment<AlertNetworkListSentFragmentModel>() {
    override fun onSetupFooterComponents() {
        // The base footer components are added first, so the informer ends up after them.
        super.onSetupFooterComponents()

        val informerModel = TextModel()

        // The cast holds only while the strategy returns this model type for ALERT_NETWORK_LIST.
        informerModel.setTextAsHtml((viewModel as AlertNetworkListSentFragmentModel).informerTextHtml)
        // Links in the HTML keep their own colouring rather than the theme's.
        informerModel.useThemeForLinks = false

        val informerComponent = TextComponent(informerModel).apply {
            withBottomMarginRes(R.dimen.pixel_16dp)
            setStyle(TextStyle.FOOTNOTE)
        }

        withInformerHorizontalAlignment(1)

        addFooterComponent(informerComponent)
    }

    override fun onSetupViewModel(): AlertNetworkListSentFragmentModel {
        return getStrategy().createViewModel(this, OnboardingScreen.ALERT_NETWORK_LIST) as AlertNetworkListSentFragmentModel
    }
}
