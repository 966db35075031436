package com.syrino.android.app.navigation.deeplink

/**
 * Binds a DeepLinkRouter method to a link path. A segment in braces is a required value, one in
 * parentheses an optional one. Without a user session the link waits for one unless
 * requiresUserSession is false.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MNDeepLink(val value: String, val requiresUserSession: Boolean = true)
