/*
 * Model for the chooser screen, with no header or footer. Its three click handlers lead out by
 * different routes: one begins the REQUEST_NETWORKS strategy, one hands off to the navigator's
 * network-creation flow, and one moves to NETWORK_SEARCH inside onboarding. The fragment binds the
 * three public models to its components.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.ChooserOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class ChooserFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler) {
    /**
     * Clicking the text calls findNetworks, so it starts the same strategy as a direct call.
     */
    val findYoursTextModel = TextModel().apply {
        setText(R.string.find_yours_arrow)
        setOnClickHandler { findNetworks() }
    }

    /**
     * Both buttons share the outline style; each sets its own text and target.
     */
    val createNetworkButtonModel = ButtonModel().apply {
        componentStyle = ChooserOutlineButtonStyle()
        buttonText = MNString.fromStringRes(R.string.community_create_wrapped)
        setOnClickHandler { createNetwork() }
    }

    val searchNetworkButtonModel = ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.community_search_wrapped)
        componentStyle = ChooserOutlineButtonStyle()
        setOnClickHandler { searchNetworks() }
    }

    /**
     * Null means the screen draws no onboarding header; the footer below is null as well.
     */
    override val headerModel: OnboardingHeaderModel? get() {
        return null
    }

    override val footerModel: OnboardingFooterModel? get() {
        return null
    }

    /** "Find yours": asks for the list of networks tied to an email address. */
    fun findNetworks() = beginStrategy(OnboardingStrategy.REQUEST_NETWORKS)

    /**
     * Leaves onboarding through the navigator rather than a strategy or screen change.
     */
    fun createNetwork() = navigator.beginNetworkCreate()

    /**
     * Stays in onboarding and shows the search screen.
     */
    fun searchNetworks() = navigateTo(OnboardingScreen.NETWORK_SEARCH)

    override val screen: OnboardingScreen get() {
        return OnboardingScreen.CHOOSER
    }
}
