/*
 * Splash variant that shows the logo in the loading button's circular image with no spinner, and
 * only hides the debug text when populated.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

import android.graphics.BitmapFactory
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SplashBrandedProComponent(
    model: SplashModel
) : SplashBaseComponent<SplashBrandedProComponent>(model) {
    private val binding by lazy { SplashFragmentBrandedBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            // Decodes the logo drawable into a fresh bitmap each time the layout is initialized.
            setCircularImageBitmap(BitmapFactory.decodeResource(viewContext.resources,
                                                                R.drawable.logo))
            setCircularImageSize(R.dimen.pixel_85dp)
            showProgressBar(false)
        }
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded

    /**
     * No populateFadeout call, so this variant leaves the model's fade state untouched.
     */
    override fun onPopulateView() {
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {}
}
