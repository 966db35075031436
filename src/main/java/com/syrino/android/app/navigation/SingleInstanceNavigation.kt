package com.syrino.android.app.navigation

/**
 * Marks a fragment of which the back stack holds at most one instance: showing it again brings the
 * existing one back instead of stacking a second.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleInstanceNavigation
