/*
 * Entry screen of onboarding over a blurred full-screen background. It offers a "find yours" link
 * and buttons for creating or searching a network, each routed through its model. It also closes
 * the keyboard and, if a deferred deep link is waiting, hands it to DeepLinkManager once the
 * components are built.
 */
package com.syrino.android.features.onboarding.screens

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.ui.components.TextComponent

class ChooserFragment : BaseOnboardingFragment<ChooserFragmentModel>() {
    private val isOpenedByDrawer: Boolean = getArgumentSafe(FROM_DRAWER_KEY, false)

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The image is sized to the full screen width and height, not to the body.
        setCustomBackground(
            ImageView(requireContext()).apply {
                setBackgroundResource(R.drawable.splash_screen_blurred)
            },
            Config.getScreenWidth(),
            Config.getScreenHeight()
        )
        withBodyCenterGravity()

        // Clicking this text starts the network-request strategy through the model.
        addBodyComponent(TextComponent(viewModel.findYoursTextModel).apply {
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
            setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT)
            withTopPaddingRes(R.dimen.pixel_30dp)
            withRightPaddingRes(R.dimen.pixel_20dp)
        })

        addBodyComponent(ButtonComponent(viewModel.createNetworkButtonModel).apply {
            withMarginsRes(R.dimen.pixel_32dp, R.dimen.pixel_32dp, R.dimen.pixel_18dp, R.dimen.pixel_18dp)
        })

        addBodyComponent(ButtonComponent(viewModel.searchNetworkButtonModel).apply {
            withMarginsRes(R.dimen.pixel_32dp, R.dimen.pixel_32dp, R.dimen.pixel_15dp, R.dimen.pixel_28dp)
        })

        AppUtil.hideKeyboard();

        // Checked only after the body is built, so a waiting link is handled while this screen is
        // set up.
        if (DeepLinkManager.hasDeferredLink) {
            DeepLinkManager.handleDeferredLink({}, true, true);
        }
    }

    /**
     * Fixed layout: the body does not scroll.
     */
    override fun canBodyScroll(): Boolean = false

    /**
     * Left empty on purpose, so the margins the base would set are not applied.
     */
    override fun onSetupMargins() {
        // suppress
    }

    /**
     * Built directly rather than through a strategy factory, since this screen comes before any
     * strategy is chosen.
     */
    override fun onSetupViewModel(): ChooserFragmentModel {
        return ChooserFragmentModel(this)
    }

    companion object {
        internal const val FROM_DRAWER_KEY = "from_drawer"
    }
}
