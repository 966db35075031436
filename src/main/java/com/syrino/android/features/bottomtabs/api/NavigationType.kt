package com.syrino.android.features.bottomtabs.api

import kotlin.reflect.KClass

/**
 * Names the tab a container fragment hosts by the navigation annotation of its screens, e.g.
 * FeedNavigation for the Main tab's container.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NavigationType(val value: KClass<out Annotation>)
