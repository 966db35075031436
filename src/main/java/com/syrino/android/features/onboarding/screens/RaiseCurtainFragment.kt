/*
 * Shows a welcome screen with the user's name, a spinner and loading text while the initial app
 * fetch runs, then moves forward when the fetch succeeds. onSetupComponents adds the body
 * components from top to bottom and then lets the model fill in the subtitle that fits the current
 * strategy. onResume starts the fetch, and its success callback calls goForward on the model. The
 * fragment itself serves as the subscription handler for both the model and the fetch.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.components.TextComponent

class RaiseCurtainFragment : BaseOnboardingFragment<RaiseCurtainFragmentModel>()
{
    override fun onSetupViewModel(): RaiseCurtainFragmentModel
    {
        // The fragment passes itself as the SubscriptionHandler the model works with.
        return RaiseCurtainFragmentModel(this)
    }

    /**
     * Assigned in onSetupComponents. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spinner: FancySpinnerComponent

    override fun onResume()
    {
        super.onResume()

        // Runs on every resume, so coming back to this fragment starts the fetch again and moves
        // forward again once it succeeds.
        this.viewModel.fetchData(this) {
            viewModel.goForward()
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()

        val welcomeTextComponent =
            TextComponent(viewModel.welcomeViewModel)
                .setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)
                .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)

        addBodyComponent(welcomeTextComponent)

        val nameComponent =
            TextComponent(viewModel.nameViewModel)
                .withTopMarginRes(R.dimen.pixel_4dp)
                .setStyle(TextStyle.ONBOARDING_USER_NAME)
                .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)

        addBodyComponent(nameComponent)

        spinner =
            FancySpinnerComponent(viewModel.spinnerViewModel)
            .withTopMarginRes(R.dimen.pixel_75dp)
            .withBottomMarginRes(R.dimen.pixel_75dp)

        addBodyComponent(spinner)

        TextComponent(viewModel.subtitleViewModel)
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withHorizontalMarginsRes(R.dimen.pixel_20dp)
            .setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .also { addBodyComponent(it) }

        // The model creates this label as gone. Only refreshTextViews shows it, and only for the
        // create-network strategy.
        TextComponent(viewModel.newNetworkName)
            .withHorizontalMarginsRes(R.dimen.pixel_20dp)
            .setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .also { addBodyComponent(it) }

        // Runs after the components are bound to their models, so the strategy-specific subtitle
        // replaces the template that was set when the model was built.
        this.viewModel.refreshTextViews()
        Analytics.sendGAScreen("Welcome")
    }

    /**
     * The body is laid out as a fixed, centered column that does not scroll.
     */
    override fun canBodyScroll() = false
}
