/*
 * Splash variant whose loading layout and brand views fade out once the model asks for it, after
 * which the background image is hidden.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SplashBrandedMightyComponent(
    model: SplashModel
) : SplashBaseComponent<SplashBrandedMightyComponent>(model) {
    /**
     * Bound lazily from rootView, so it must not be read before the layout is inflated.
     */
    private val binding by lazy { SplashFragmentBrandedMightyBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            // White progress bar; the button is display-only.
            setProgressBarColorId(R.color.white)
        }
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded_mighty

    override fun onPopulateView() {
        populateFadeout(
            targetImage = binding.splashBackground,
            binding.loadingLayout.root, binding.brandTag, binding.brandArea
        )
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {}
}
