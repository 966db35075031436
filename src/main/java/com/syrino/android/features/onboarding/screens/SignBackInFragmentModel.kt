/*
 * Supplies the rows for the sign-back-in screen and the action behind its add-network row. The
 * rows are built once in init from AppSession's previous network and AppConfig's saved networks,
 * then stored in listItemModels. Both the header and footer getters return null on every read.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.selectnetwork.AddANetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.HeadingNetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.NavigateToNetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.NetworkListItem
import com.syrino.android.presenters.utils.SubscriptionHandler

class SignBackInFragmentModel(handler : SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
    override val screen: OnboardingScreen
        get() = OnboardingScreen.SIGN_BACK_IN


    override val headerModel: OnboardingHeaderModel?
        get() = null

    override val footerModel: OnboardingFooterModel?
        get() = null


    val listItemModels: List<NetworkListItem>


    /**
     * Row order: an optional heading with the previous network, then the switch-networks heading,
     * each saved network, and finally add-a-network. Example: a previous network and two saved
     * networks give 2 + 1 + 2 + 1 = 6 items; with neither, only the switch heading and
     * add-a-network remain.
     */
    init
    {
        // This local shadows the property, so rows can be appended before the read-only List is
        // assigned once at the end.
        val listItemModels = mutableListOf<NetworkListItem>()
        if (AppSession.hasPreviousNetwork())
        {
            listItemModels.add(HeadingNetworkListItem(MNString.fromStringRes(R.string.group_sign_back_into_ellipsis)))
            listItemModels.add(NavigateToNetworkListItem(AppSession.getPreviousNetwork()))
        }

        listItemModels.add(HeadingNetworkListItem(MNString.fromStringRes(R.string.group_switch_networks)))
        if (AppConfig.getSavedNetworksList().isNotEmpty())
        {
            // Each saved network becomes its own row, placed in saved order after the
            // switch-networks heading.
            listItemModels += AppConfig.getSavedNetworksList().map { NavigateToNetworkListItem(it) }
        }
        listItemModels.add(AddANetworkListItem(MNString.fromStringRes(R.string.add_a_network)))

        this.listItemModels = listItemModels
    }

    fun relaunchApp()
    {
        // Starts onboarding over under the LAUNCH_MULTI_TENANT strategy at the CHOOSER screen.
        beginStrategy(OnboardingStrategy.LAUNCH_MULTI_TENANT, OnboardingScreen.CHOOSER)
    }
}
