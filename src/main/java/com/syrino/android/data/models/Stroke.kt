/*
 * Holds an immutable stroke as a dimension resource id plus an MNColor. The private constructor
 * forces creation through the companion factories, which give a zero-width, a one-pixel or an
 * explicit width.
 */
package com.syrino.android.data.models

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.getResourceId

class Stroke private constructor(
    @DimenRes val strokeWidthRes: Int,
    val strokeColor: MNColor
)
{
    override fun toString(): String =
        "Stroke { Width: ${strokeWidthRes.getResourceId()}, Color: $strokeColor }"

    companion object
    {
        fun empty(): Stroke = Stroke(R.dimen.pixel_0dp, MNColor.EMPTY)

        fun create(
            @DimenRes widthResId: Int,
            color: MNColor
        ): Stroke = Stroke(widthResId, color)

        // Fixes the width to the pixel_1dp dimension resource and delegates to create, so callers
        // choose only the color.
        fun createDefaultWidth(color: MNColor): Stroke =
            create(widthResId = R.dimen.pixel_1dp, color = color)
    }
}
