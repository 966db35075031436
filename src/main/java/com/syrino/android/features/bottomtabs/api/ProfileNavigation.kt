package com.syrino.android.features.bottomtabs.api

/**
 * Marks a screen that opens inside the Profile tab of the bottom-tab shell.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ProfileNavigation
