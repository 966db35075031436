/*
 * Shows a live badge by building a BadgeModel from the count and active flag and hosting a
 * BadgeView that renders it. The model's colors are resolved with the current context and written,
 * along with the right icon's resource id, into this node's semantics for tests. The factory sets
 * the model when the view is created, and the update block sets it again so a rebuilt model
 * reaches the existing view.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import com.syrino.android.ui.components.semantics.setSemanticIconColor
import com.syrino.android.ui.components.semantics.setSemanticIconId
import com.syrino.android.ui.components.semantics.setSemanticTextColor
import com.syrino.android.ui.views.BadgeView

/**
 * The badge is remembered keyed on count and isActive, so later changes to either are reflected
 * after the first composition.
 */
@Composable
fun LiveActivityIndicator(
    modifier: Modifier = Modifier,
    count: Int = 0,
    isActive: Boolean = true,
) {
    // Details
    val badge = remember(count, isActive) { BadgeModel.createLiveBadge(count, false, isActive) }

    // Colors
    val backgroundColorA11y = badge.backgroundColor.get(LocalContext.current)

    // Resolved here rather than in the semantics lambda, because that lambda is not composable and
    // cannot read LocalContext.
    val foregroundColorA11y = badge.foregroundColor.get(LocalContext.current)

    // Resolved the same way and reported as the color of the icon identified by rightIconResId.
    val rightIconColorA11y = badge.rightIconColorOverride.get(LocalContext.current)

    // Final Render
    AndroidView(
        factory = { ctx ->
            BadgeView(ctx).apply { badgeModel = badge }
        },
        update = { view -> view.badgeModel = badge },

        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .semantics(mergeDescendants = false) {
                // With mergeDescendants false, these properties stay on this node, where a test
                // can find them by the tag below and check the badge's colors and icon without
                // inspecting the Android view.
                setSemanticBackgroundColor(backgroundColorA11y)
                setSemanticTextColor(foregroundColorA11y)
                setSemanticIconId(badge.rightIconResId)
                setSemanticIconColor(rightIconColorA11y)

                testTag = "Live Activity Indicator"
            }
    )
}

@Preview
@Composable
fun LiveActivityIndicatorPreview() {
    // With isActive left at its default of true, this shows an active badge with a count of one.
    LiveActivityIndicator(count = 1)
}
