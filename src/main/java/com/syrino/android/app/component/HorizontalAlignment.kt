package com.syrino.android.app.component

import com.syrino.android.data.constants.HorizontalAlignmentStyle

/** Where a view (or a button's icon) sits horizontally: left, center or right. */
enum class HorizontalAlignment(@HorizontalAlignmentStyle private val legacyStyle: Int) {
    LEFT(HorizontalAlignmentStyle.LEFT),
    CENTER(HorizontalAlignmentStyle.CENTER),
    RIGHT(HorizontalAlignmentStyle.RIGHT);

    /** The Int code of HorizontalAlignmentStyle (0 left, 1 center, 2 right). */
    fun toLegacyHorizontalAlignment(): Int = legacyStyle

    /** Absolute gravity (LEFT/RIGHT do not flip in right-to-left layouts). */
    val gravity: Int
        get() = when (this) { LEFT -> android.view.Gravity.LEFT; CENTER -> android.view.Gravity.CENTER; RIGHT -> android.view.Gravity.RIGHT }
}
