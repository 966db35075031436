/*
 * Holds the state for the onboarding network search screen: no header, a footer with back and next
 * buttons shown and enabled, a search bar, a no-results hint, a paged loader and a results list
 * model. Each new term from the search bar is written into the loader, and the loader is then
 * reset so later fetches start over for that term.
 */
package com.syrino.android.features.onboarding.screens.searchnetwork

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.DarkOnboardingSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.RecyclerModel

class NetworkSearchFragmentModel(
    handler: SubscriptionHandler
) : BaseOnboardingFragmentModel(handler) {

    override val screen: OnboardingScreen
        get() = OnboardingScreen.NETWORK_SEARCH

    override val headerModel: OnboardingHeaderModel?
        get() = null

    /**
     * Configures the footer the base class supplies; if the base returns null, this footer stays
     * null and none of these settings apply.
     */
    override val footerModel: OnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonEnabled = true
        isNextButtonVisible = true
        setNextButtonAsFindYours()
        onNextClickHandler = MNConsumer { }
        isBackButtonEnabled = true
        isBackButtonVisible = true
    }

    val searchBarViewModel: SearchBarModel = SearchBarModel().apply {
        style = DarkOnboardingSearchBarStyle()
        // This lambda reads networksLoader only when a term arrives, after construction, so the
        // loader declared further down is already set by then.
        onNewSearchTermListener = MNAction {
            networksLoader.searchArgument = searchTerm
            networksLoader.clear()
        }
    }

    val noResultsMessage: MNString = MNString.fromStringRes(
            R.string.search_mighty_network_hint
    )

    val networksLoader: NetworksLoader = NetworksLoader()

    val resultsModel = RecyclerModel()
}
