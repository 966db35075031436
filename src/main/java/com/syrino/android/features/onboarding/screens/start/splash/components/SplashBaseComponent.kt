/*
 * Shared base for the splash screen variants: subclasses call populateFadeout from their populate
 * step, and it drives the model's fade state from BEGIN_FADE to FADING, then to COMPLETE once the
 * animation's end callback runs.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

import android.view.View
import android.widget.ImageView
import com.syrino.android.extensions.gone
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.CustomTextView

abstract class SplashBaseComponent<S : BaseComponent<S, SplashModel>>(
    model: SplashModel
) : BaseComponent<S, SplashModel>(model) {
    fun populateFadeout(
        targetImage: ImageView?,
        vararg targetViews: View
    ) {
        // Skips unless beginFade was called, so repeated populate passes never restart the fade.
        if (model.animationState != SplashAnimationState.BEGIN_FADE) return

        model.markFadeStarted()
        AnimationHelper.fadeOut(
            300L,
            null,
            {
                // Once the fade has finished, hide the background image and record completion
                targetImage?.gone()
                model.markFadeEnded()
            },
            null,
            *targetViews
        )
    }

    fun populateDebugInfo(view: CustomTextView) {
        view.gone()
    }

    companion object {
        /**
         * Always builds the plain Pro variant, whatever the model holds.
         */
        fun create(model: SplashModel): SplashBaseComponent<*> = SplashProComponent(model)
    }
}
