/*
 * Adds space page helpers: a posted-status check, a no-op function and a fixed type name.
 */
package app.features.actions

import com.syrino.android.app.models.spaces.features.api.SpacePage

/**
 * The comparison is exact and case-sensitive, so any other status counts as not posted.
 */
fun SpacePage<out Any?>.isNotPosted() = status != "posted"

fun doNothing() {}

fun SpacePage<out Any?>.typeName() = "space_page"
