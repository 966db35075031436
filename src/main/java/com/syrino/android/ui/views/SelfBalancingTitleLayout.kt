/*
 * Lays out three horizontal rows as a title bar: one pinned to the left edge, one to the right,
 * and one centered on this view's midpoint. onLayout places them using widths from the preceding
 * measure pass. If the centered row is wider than the room on either side of the midpoint, it is
 * shrunk evenly and re-measured, so it stays centered between the side rows.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import kotlin.math.ceil

class SelfBalancingTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var leftGroup     : LinearLayout
    var middleGroup   : LinearLayout
    var rightGroup    : LinearLayout

    init {
        leftGroup   = LinearLayout(context).apply { orientation = HORIZONTAL; id = R.id.left_gutter }
        middleGroup = LinearLayout(context).apply { orientation = HORIZONTAL; id = R.id.centered_gutter }
        rightGroup  = LinearLayout(context).apply { orientation = HORIZONTAL; id = R.id.right_gutter }

        addView(leftGroup)
        addView(middleGroup)
        addView(rightGroup)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The groups are placed in this view's own coordinates, wherever it sits in its parent
        val l = 0; val t = 0; val r = right - left; val b = bottom - top
        //get target center
        val middleX = (l + r) / 2

        var leftRequiredWidth = leftGroup.measuredWidth
        // Half-width, rounded up, because the middle row spreads evenly around middleX; a measured
        // width of 201 gives 101.
        var middleRequiredWidth = ceil(middleGroup.measuredWidth / 2f).toInt()
        var rightRequiredWidth = rightGroup.measuredWidth

        //sum the widths of the right group's children
        var rightActualWidth = 0
        if (rightGroup.childCount > 0) {
            for (i in 0 until rightGroup.childCount) {
                rightActualWidth += rightGroup.getChildAt(i)?.measuredWidth ?: 0
            }
            // The right row is widened to its children's total width when that is larger, which
            // moves its left edge inward.
            if (rightActualWidth > rightRequiredWidth) {
                rightRequiredWidth = rightActualWidth
            }
        }

        //set positions
        val leftRequiredRight = leftRequiredWidth + l
        val rightRequiredLeft = r - rightRequiredWidth

        leftGroup.layout(l, t, leftRequiredRight, b)
        rightGroup.layout(rightRequiredLeft, t, r, b)

        //get available sizes
        val leftAvailableWidth = middleX - leftRequiredRight
        val rightAvailableWidth = rightRequiredLeft - middleX
        // The narrower gap limits the half-width. Example: width 400, left 120, right 100 gives
        // gaps 80 and 100, so 80.
        val availableWidth = minOf(leftAvailableWidth, rightAvailableWidth)

        // calculate min available
        if (availableWidth <= middleRequiredWidth) {
            middleRequiredWidth = minOf(leftAvailableWidth, rightAvailableWidth)
        }
        // The clamp above makes both values equal, so this re-measures only after shrinking,
        // forcing exactly 160 in the example.
        if (availableWidth <= middleRequiredWidth) {
            val width = middleRequiredWidth * 2
            middleGroup.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.AT_MOST),
            )
        }
        // In the example the middle row spans 120 to 280.
        middleGroup.layout(middleX - middleRequiredWidth, t, middleX + middleRequiredWidth, b)
    }
}
