/*
 * Shows a pulsing coachmark marker by hosting a PulsatorLayout view inside Compose at a fixed 30
 * dp square. The pulse count, duration, interpolator and color come from app resources and are
 * applied when the view is created, after which its pulse is started.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveInteger
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/**
 * Coachmark Indicator component to indicate a coachmark on certain Nudges or in certain
 * situations.
 */
@Composable
fun CoachmarkIndicator(modifier: Modifier = Modifier) {
    // Size and test tag are chained after the caller's modifier, so they add to whatever the
    // caller passed.
    val mod = modifier
        .size(30.dp)
        .semantics(mergeDescendants = false) {
            testTag = "Coachmark Indicator"
        }

    // Only a factory is given, with no update block, so these settings are applied once per
    // created view and recompositions don't reapply them.
    AndroidView(
        factory = { ctx ->
            val view = PulsatorLayout(ctx)
            view.apply {
                // Each value is read through the view's own context from integer resources, so it
                // can vary by resource qualifiers.
                count = view.resolveInteger(R.integer.pulse_count)
                duration = view.resolveInteger(R.integer.pulse_duration)
                interpolator = view.resolveInteger(R.integer.pulse_interpolator)
                color = view.resolveColor(R.color.pulse_color)
                // Called inside the factory, so the view is already pulsing when it first appears.
                start()
            }
        },
        modifier = mod,
    )
}

@Preview
@Composable
private fun CoachmarkIndicatorPreview() {
    // Uses the default modifier, so the preview shows the fixed 30 dp size.
    CoachmarkIndicator()
}

private val coachmarkIndicatorPreviewLambda: @Composable () -> Unit = { CoachmarkIndicatorPreview() }

/** Restart entry of the preview, called by its restart lambda with the composer. */
@Suppress("UNCHECKED_CAST")
fun `_access$CoachmarkIndicatorPreview`(composer: Composer, changed: Int) {
    (coachmarkIndicatorPreviewLambda as (Composer, Int) -> Unit)(composer, changed)
}
