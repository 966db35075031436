package com.syrino.android.app

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor

/**
 * Values that differ between the app's builds (brands).
 */
object BuildConstants
{
    /** The brand color of this build. */
    @JvmField
    val APP_MAIN_COLOR: MNColor = MNColor.fromColorRes(R.color.primary_brand_color)
}
