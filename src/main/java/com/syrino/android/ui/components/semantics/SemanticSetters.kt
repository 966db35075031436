/*
 * Gives the semantics properties function forms, for code that calls a function rather than
 * assigning. Each function assigns the matching property on the receiver. The JvmName makes Java
 * see these as static methods of a class named SemanticSetters. The font weight and URL setters
 * take nullable values and leave the property untouched on null. The others always assign.
 */
@file:JvmName("SemanticSetters")

package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight

/**
 * Function forms of the custom semantics properties, for use inside semantics blocks. A null value
 * leaves the property unset.
 */
fun SemanticsPropertyReceiver.setSemanticBackgroundColor(color: Int) {
    // The int is stored as given.
    semanticBackgroundColor = color
}

fun SemanticsPropertyReceiver.setSemanticTextColor(color: Int) {
    semanticTextColor = color
}

fun SemanticsPropertyReceiver.setSemanticIconColor(color: Int) {
    semanticIconColor = color
}

fun SemanticsPropertyReceiver.setSemanticIconId(resId: Int) {
    // Stores a resource ID; it is not checked to be valid.
    semanticIconId = resId
}

fun SemanticsPropertyReceiver.setSemanticPosition(position: Int) {
    // Stored without range checks.
    semanticPosition = position
}

fun SemanticsPropertyReceiver.setSemanticFontWeight(weight: FontWeight?) {
    // A null weight leaves any value set earlier in the same block in place.
    if (weight != null) semanticFontWeight = weight
}

fun SemanticsPropertyReceiver.setSemanticUrl(url: String?) {
    // A null URL is skipped, so the property stays unset rather than being set to null.
    if (url != null) semanticUrl = url
}
