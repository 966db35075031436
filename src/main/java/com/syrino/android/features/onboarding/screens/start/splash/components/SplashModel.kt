/*
 * Holds the splash fade state that components read and advance, plus a debug text built from the
 * app name and version.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SplashModel : BaseComponentModel<SplashModel>() {
    val debugBuildInfo: MNString = MNString.fromStringRes(R.string.debug_build_info,
                                                          AppUtil.appName,
                                                          AppUtil.fullVersionInfo)
    var animationState = SplashAnimationState.NONE
        /**
         * Changes only through the three methods below; none of them checks the current state.
         */
        private set

    fun beginFade(markDirty: Boolean = true) {
        animationState = SplashAnimationState.BEGIN_FADE
        // Passing false updates the state without flagging the model for a new populate pass.
        if (markDirty) markDirty()
    }
    fun markFadeEnded() { animationState = SplashAnimationState.COMPLETE }
    fun markFadeStarted() { animationState = SplashAnimationState.FADING }
}
