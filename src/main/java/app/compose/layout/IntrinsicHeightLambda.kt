/*
 * Shared lambda returning a measurable's maximum intrinsic height for a given width.
 */
package app.compose.layout

import androidx.compose.ui.layout.IntrinsicMeasurable

internal val IntrinsicHeightLambda: IntrinsicMeasurable.(Int) -> Int =
    { width -> maxIntrinsicHeight(width) }
