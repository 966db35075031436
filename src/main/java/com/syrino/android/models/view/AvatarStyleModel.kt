package com.syrino.android.models.view

import androidx.annotation.DimenRes
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

@StabilityInferred(parameters = 0)
class AvatarStyleModel
{
    // Pixel size of the avatar
    var size: Int = 40

    // Theme to be applied to the activity indicator
    var activityIndicatorTheme: ThemeData? = null

    // Ring color style for the activity indicator
    var activityIndicatorColorStyle: Int = 0

    // Theme to be applied to the presence indicator
    var presenceIndicatorTheme: ThemeData? = null

    // Color style to be applied to the presence indicator
    var presenceIndicatorColorStyle: Int = 4

    // Defaults to a light grey border around the presence indicator.
    var presenceIndicatorBorderColor: MNColor = MNColor.grey_1

    // Dimension resource id, not a pixel value; resolve it against resources before use.
    @DimenRes
    var presenceIndicatorBorderWidthRes: Int = R.dimen.pixel_2dp

    // Color style indices are plain ints with no declared range here; these defaults differ from
    // the indicator ones.
    var blacklistColorStyle: Int = 5

    var disabledColorStyle: Int = 11
}
