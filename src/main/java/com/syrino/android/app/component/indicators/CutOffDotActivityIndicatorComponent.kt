package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.get
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor

/**
 * Activity indicator component for places where we need a small dot that is cut off in half.
 *
 * This composable is intentionally simple, it's just a small dot that is cut off in half with no
 * numbers or anything else.
 *
 * The dot is drawn using a `GenericShape` that traces a half circle. The dot is clipped to the
 * shape and then drawn.
 */
@Composable
fun CutOffDotActivityIndicator(
    modifier: Modifier = Modifier,
    width: Dp = 5.dp,
    height: Dp = 10.dp,
    color: MNColor = MNColor.white
) {
    // Color for a11y
    val a11yColor = color.get(LocalContext.current)

    // Here we need to cut off the main squiggle. This is taking a chunk out of the left side.
    val shape = GenericShape { size, _ ->
        val rect = Rect(Offset(0f, size.height / 2), size.width)
        // The rect is size.width square with its top-left at mid-height, so a 5x10 dot gives a 5x5
        // rect from y=5. Starting at -90° and sweeping 180° clockwise traces the right half of
        // that circle, leaving the left side cut away.
        arcTo(rect, -90f, 180f, false)
    }

    // Final Render
    Box(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Exposes the resolved color so tests can assert the background through semantics,
                // since the drawn background isn't readable there.
                setSemanticBackgroundColor(a11yColor)

                testTag = "Cut Off Dot Activity Indicator"
            }
            .size(width, height)
            .clip(shape)
            .background(color.get())
    )
}

/**
 * Preview with the default 5x10dp white dot.
 */
@Preview
@Composable
private fun DotActivityIndicatorPreview() {
    CutOffDotActivityIndicator()
}

private val dotActivityIndicatorPreviewLambda: @Composable () -> Unit = { DotActivityIndicatorPreview() }

/** Restart entry of the preview, called by its restart lambda with the composer. */
@Suppress("UNCHECKED_CAST")
fun `_access$DotActivityIndicatorPreview`(composer: Composer, changed: Int) {
    (dotActivityIndicatorPreviewLambda as (Composer, Int) -> Unit)(composer, changed)
}
