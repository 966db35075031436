/*
 * Extension that answers false for every ParagraphIntrinsics, whatever its content.
 */
package app.text

import androidx.compose.ui.text.ParagraphIntrinsics

fun ParagraphIntrinsics.isFallbackRequired() = false
