/*
 * Names the four steps a splash fade moves through, in order.
 */
package com.syrino.android.features.onboarding.screens.start.splash.components

enum class SplashAnimationState {
    NONE,
    BEGIN_FADE,
    FADING,
    COMPLETE
}
