package dialog.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * [MeasurePolicy] that sets its own measured size to use the max width & max height of all of its children.
 */
object MaxSizeMeasurePolicy : MeasurePolicy {
    /**
     * Every child gets the parent's constraints unchanged, so width and height can come from
     * different children: children of 100x40 and 60x80 give 100x80.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // measure all children & store their placeables
        val placeables = measurables.map { it.measure(constraints) }

        // get width & height of child with max width & max height
        val width = placeables.maxByOrNull { it.width }?.width ?: constraints.minWidth
        // With no children, the size falls back to the minimum constraints.
        val height = placeables.maxByOrNull { it.height }?.height ?: constraints.minHeight
        // All children are placed at the origin, stacked on top of each other.
        return layout(width, height) {
            // place children layed out above
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}
