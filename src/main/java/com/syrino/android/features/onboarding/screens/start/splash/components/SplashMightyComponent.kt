/*
 * Splash variant with a white loading spinner; when the model is in BEGIN_FADE, populating fades
 * the loading layout and then hides the background image.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SplashMightyComponent(
    model: SplashModel
) : SplashBaseComponent<SplashMightyComponent>(model) {
    private val binding by lazy { SplashFragmentMightyBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            setProgressBarColorId(R.color.white)
        }
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_mighty

    override fun onPopulateView() {
        // Only the loading layout fades here, unlike the branded variant, which also fades its
        // brand views.
        populateFadeout(
            targetImage = binding.splashBackground,
            binding.loadingLayout.root
        )
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {}
}
