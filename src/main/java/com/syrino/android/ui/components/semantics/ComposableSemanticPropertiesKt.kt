/*
 * Declares custom Compose semantics keys, each paired with an extension property on
 * SemanticsPropertyReceiver. A semantics block can use them to tag a node with its font weight,
 * colors, icon id, position, expansion state or URL. Each property delegates to its key, so
 * assigning it stores the value under that key in the node's semantics.
 */
@file:JvmName("ComposableSemanticPropertiesKt")

package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight

val SemanticFontWeight = SemanticsPropertyKey<FontWeight>("SemanticFontWeight")
var SemanticsPropertyReceiver.semanticFontWeight by SemanticFontWeight

val SemanticBackgroundColor = SemanticsPropertyKey<Int>("SemanticBackgroundColor")
var SemanticsPropertyReceiver.semanticBackgroundColor by SemanticBackgroundColor

val SemanticIconColor = SemanticsPropertyKey<Int>("SemanticIconColor")
var SemanticsPropertyReceiver.semanticIconColor by SemanticIconColor

val SemanticIconId = SemanticsPropertyKey<Int>("SemanticIconId")
var SemanticsPropertyReceiver.semanticIconId by SemanticIconId

val SemanticPosition = SemanticsPropertyKey<Int>("SemanticPosition")
var SemanticsPropertyReceiver.semanticPosition by SemanticPosition

val SemanticTextColor = SemanticsPropertyKey<Int>("SemanticTextColor")
var SemanticsPropertyReceiver.semanticTextColor by SemanticTextColor

val SemanticExpansion = SemanticsPropertyKey<Boolean>("SemanticExpansion")
/**
 * Unlike the other properties, this one is named expanded rather than after its key.
 */
var SemanticsPropertyReceiver.expanded by SemanticExpansion

val SemanticUrl = SemanticsPropertyKey<String>("SemanticUrl")
var SemanticsPropertyReceiver.semanticUrl by SemanticUrl
