/*
 * Extension functions that write layout rules into a ConstraintSet by view ID: edge connections to
 * a base view or the parent, how match-constraint sizes resolve, margins with a horizontal bias,
 * and visibility for several views at once. Each call only edits the set, so nothing changes on
 * screen until the caller applies it to a ConstraintLayout. A later connect on the same view side
 * replaces the earlier one. toRightOf hands its vertical placement to alignVertically.
 */
package com.syrino.android.extensions

import androidx.annotation.Dimension
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.toTopRight(viewId: Int, baseId: Int, fullWidth: Boolean = false) {
  // The default width only matters while the view's width is match constraints: MATCH_CONSTRAINT
  // spreads into the constrained space, and MATCH_CONSTRAINT_WRAP wraps the content but stays
  // inside it; the other corner and centering helpers use the same choice.
  constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT else ConstraintSet.MATCH_CONSTRAINT_WRAP)
  connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
  connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
}

fun ConstraintSet.toBottomRight(viewId: Int, baseId: Int, fullWidth: Boolean = false) {
  constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT else ConstraintSet.MATCH_CONSTRAINT_WRAP)
  connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
  connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.matchWidth(viewId: Int, baseId: Int) {
  // Tying both horizontal edges to the base's edges lets a match-constraint width span exactly the
  // base's width, while a fixed width is centered over it.
  connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.LEFT)
  connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
}

fun ConstraintSet.matchHeight(viewId: Int, baseId: Int) {
  connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
  connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

@Suppress("unused")
fun ConstraintSet.toBottomLeft(viewId: Int, baseId: Int, fullWidth: Boolean = false) {
  constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT else ConstraintSet.MATCH_CONSTRAINT_WRAP)
  connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.LEFT)
  connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.toRightOf(viewId: Int, baseId: Int, verticalAlignment: Int = 0) {
  // The left edge meets the base's right edge; the default alignment of 0 then lines up the tops.
  connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.RIGHT)
  alignVertically(viewId, baseId, verticalAlignment)
}

fun ConstraintSet.centerInParent(viewId: Int, fullWidth: Boolean = false, fullHeight: Boolean = false) {
  constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT else ConstraintSet.MATCH_CONSTRAINT_WRAP)
  constrainDefaultHeight(viewId, if (fullHeight) ConstraintSet.MATCH_CONSTRAINT else ConstraintSet.MATCH_CONSTRAINT_WRAP)
  // Both axes are tied to the parent on both sides, so the view sits in the middle and a
  // match-constraint dimension flagged as full fills the parent on that axis.
  centerVertically(viewId, ConstraintSet.PARENT_ID)
  centerHorizontally(viewId, ConstraintSet.PARENT_ID)
}

// verticalAlignment: 0 aligns the tops, 1 aligns both top and bottom, 2 aligns the bottoms
fun ConstraintSet.alignVertically(viewId: Int, baseId: Int, verticalAlignment: Int = 0) {
  if (verticalAlignment.isEqualAny(0, 1)) {
    connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
  }
  if (verticalAlignment.isEqualAny(1, 2)) {
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
  }
}

/**
 * margin is in pixels and goes on both sides; with both sides connected, bias 0 pushes the view
 * against the left margin and 0.5 centers it between the margins.
 */
fun ConstraintSet.setLeftRightMargins(
    @IdRes viewId: Int,
    @Dimension margin: Int,
    connectSidesToParent: Boolean = true,
    @FloatRange(from = 0.0, to = 1.0) bias: Float = 0f
) {
  if (connectSidesToParent) {
    connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
  }
  setMargin(viewId, ConstraintSet.LEFT, margin)
  setMargin(viewId, ConstraintSet.RIGHT, margin)

  // The bias is set even when connectSidesToParent is false, so it then acts on whatever
  // horizontal connections the view already has.
  setHorizontalBias(viewId, bias)
}

/**
 * INVISIBLE hides the views but keeps their space; since the vararg follows a defaulted flag,
 * Kotlin callers pass visible by position or name viewIds.
 */
fun ConstraintSet.toggleShowInvisible(visible: Boolean = true, vararg viewIds: Int) {
  viewIds.forEach {
    setVisibility(it, if (visible) ConstraintSet.VISIBLE else ConstraintSet.INVISIBLE)
  }
}

/**
 * GONE, unlike INVISIBLE, frees the space the views took in the layout.
 */
fun ConstraintSet.toggleShowGone(visible: Boolean = true, vararg viewIds: Int) {
  viewIds.forEach {
    setVisibility(it, if (visible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
  }
}
