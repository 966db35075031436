package com.syrino.android.app.models.dimensions

import androidx.annotation.Dimension

/**
 * Pixel sizes for the four sides of a view; null leaves that side as it is.
 */
data class Dimens(
    @Dimension val left: Int? = null,
    @Dimension val top: Int? = null,
    @Dimension val right: Int? = null,
    @Dimension val bottom: Int? = null
)
