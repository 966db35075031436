package com.syrino.android.app.theme

/**
 * Puts a fragment in a fixed contrast mode (for example always dark), whatever the app's setting.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalContrastMode(val value: AppContrastMode)
