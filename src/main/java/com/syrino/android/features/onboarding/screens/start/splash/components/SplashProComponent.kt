/*
 * Default splash variant, the one the base factory creates: the loading button shows the logo
 * without its progress bar, and a separate spinner is tinted with the app's main color.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

import android.view.View
import android.graphics.BitmapFactory
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.ui.populators.GeneralViewPopulator
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SplashProComponent(
    model: SplashModel
) : SplashBaseComponent<SplashProComponent>(model) {
    private val binding by lazy { SplashFragmentBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        ProgressButtonViewPopulator(binding.loadingLayout.root).apply {
            setClickable(false)
            setCircularImageBitmap(BitmapFactory.decodeResource(viewContext.resources, R.drawable.logo))
            setCircularImageSize(R.dimen.pixel_85dp)
            showProgressBar(false)
        }

        // The color is read from Config at layout initialization, so it reflects the value current
        // at that moment.
        GeneralViewPopulator.populateSpinnerColor(binding.splashProgressBar,
                                                  Config.appMainColor(viewContext))
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment

    /**
     * populateFadeout is not called, so BEGIN_FADE stays set on the model.
     */
    override fun onPopulateView() {
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {}
}
