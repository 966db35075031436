package com.syrino.android.app.component

import android.annotation.SuppressLint
import android.view.Gravity

/**
 * LEFT and RIGHT keep absolute gravity on purpose, so the side does not flip in right-to-left
 * layouts.
 */
@SuppressLint("RtlHardcoded")
enum class HorizontalAlignment(val gravity: Int)
{
    LEFT(Gravity.LEFT),
    CENTER(Gravity.CENTER),
    RIGHT(Gravity.RIGHT);

    // Legacy alignment codes: 0 = left, 1 = center, 2 = right
    fun toLegacyHorizontalAlignment() = when (this)
    {
        LEFT -> 0
        CENTER -> 1
        RIGHT -> 2
    }
}
