/*
 * Forces content to one fixed height, equal to its maximum intrinsic height at the width it is
 * offered. It also reports that same value as its minimum intrinsic height, so parents that query
 * intrinsics see the height it will actually take.
 */
package app.compose.layout

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object FixedHeightIntrinsicNode : ContentConstraintsModifier {
    override val enforceIncoming: Boolean
        get() = false

    /**
     * Answers min-height queries with the max intrinsic height, keeping them consistent with the
     * measured height below.
     */
    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int,
    ): Int = measurable.maxIntrinsicHeight(width)

    // Fixes the content height to its maximum intrinsic height at the available width.
    override fun MeasureScope.calculateContentConstraints(
        measurable: Measurable,
        constraints: Constraints,
    ): Constraints {
        // Under unbounded width, maxWidth is Constraints.Infinity and the child is asked for its
        // height at infinite width.
        val height = measurable.maxIntrinsicHeight(constraints.maxWidth)
        // fixedHeight leaves width open from zero to Infinity, so incoming width limits are not
        // carried into these constraints.
        return Constraints.fixedHeight(height)
    }
}
