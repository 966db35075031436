/*
 * Holds the text and spinner models for the welcome and loading screen and starts the initial app
 * fetch. The screen has neither header nor footer. The current network's name is captured once at
 * construction and feeds both the loading subtitle and the new-network label. refreshTextViews
 * picks between the create-network text and the loading-feed text based on primeStrategyType.
 * fetchData hands the fetch result to an InitialFetchConsumer built around the caller's success
 * callback.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import app.onboarding.callbacks.InitialFetchConsumer
import timber.log.Timber

class RaiseCurtainFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler) {
    /**
     * Read once when the model is created, so Network.current() must be available by then. Later
     * network changes are not reflected.
     */
    private val networkName: String = Network.current().name

    override val footerModel: OnboardingFooterModel?
        get() = null

    override val headerModel: OnboardingHeaderModel? get() = null

    val welcomeViewModel = TextModel().apply {
        setText(MNString.fromStringRes(R.string.welcome_onboarding))
    }

    val nameViewModel = TextModel().apply {
        maxLines = 1
        // maxLines of 1 keeps a long first name on a single line.
        setText(User.current().firstName)
    }

    val spinnerViewModel = FancySpinnerModel().apply {
        size = 96
        // The spinner starts spinning as soon as the model is built, before any fetch begins.
        spin()
    }

    val subtitleViewModel = TextModel().apply {
        // This first subtitle is set without the network name argument. refreshTextViews replaces
        // it with the filled-in template or the setup text.
        setTextAsHtml(MNString.fromStringRes(R.string.loading_feed_template))
    }

    val newNetworkName = TextModel().apply {
        setTextAsHtml(networkName)
        gone()
    }

    override val screen get() = OnboardingScreen.RAISE_CURTAIN

    /**
     * The Boolean result of App.initialFetch goes to a new InitialFetchConsumer, built with
     * onSuccess, this model and the same handler.
     */
    fun fetchData(subscriptionHandler: SubscriptionHandler, onSuccess: MNConsumer<RaiseCurtainFragmentModel>) {
        Timber.d("Performing Initial Fetch...")
        App.initialFetch(subscriptionHandler,
            MNConsumer<Boolean> { InitialFetchConsumer(onSuccess, this, subscriptionHandler).accept(it) })
    }

    fun refreshTextViews() {
        // For example, with CREATE_NETWORK the subtitle becomes the setup text and the network
        // name label appears. Any other strategy fills the loading template with networkName and
        // keeps the label gone.
        if (primeStrategyType == OnboardingStrategy.CREATE_NETWORK) {
            subtitleViewModel.setText(MNString.fromStringRes(R.string.setting_up_network))
            newNetworkName.show()
        } else {
            subtitleViewModel.setTextAsHtml(
                MNString.fromStringRes(R.string.loading_feed_template, networkName))
        }
    }
}
