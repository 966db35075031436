/*
 * Pairs a color with the character range it covers, end exclusive.
 */
package com.syrino.android.features.hashtags.util

import com.syrino.android.app.models.colors.MNColor

data class TextColorizationWrapper(
    val color: MNColor,
    val start: Int,
    val end: Int,
)
