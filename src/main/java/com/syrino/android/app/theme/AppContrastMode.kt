/*
 * Converts the contrast setting to and from an integer uiMode and gives a readable debug label.
 */
package com.syrino.android.app.theme

import timber.log.Timber

enum class AppContrastMode(val uiMode: Int) {
    FOLLOW_SYSTEM(-1),
    LIGHT(1),
    DARK(2);

    companion object {
        fun fromUiMode(uiMode: Int): AppContrastMode = when (uiMode) {
            -1 -> FOLLOW_SYSTEM
            1 -> LIGHT
            2 -> DARK
            else -> {
                // Any other value, e.g. 5, is logged and falls back to FOLLOW_SYSTEM rather than
                // throwing.
                Timber.d("Unexpected uiMode $uiMode conversion to AppContrastMode!")
                FOLLOW_SYSTEM
            }
        }

        fun getDebugString(mode: AppContrastMode) = when(mode) {
            FOLLOW_SYSTEM -> "Follow System"
            LIGHT -> "Light"
            DARK -> "Dark"
        }
    }
}
