/*
 * Supplies the colours, trending badge and text style of a hashtag row. Each method computes one
 * value from the ThemeData it is given, so light and dark variants can differ per theme.
 */
package com.syrino.android.features.hashtags.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.BadgeModel

/**
 * Look of a hashtag row; light and dark variants exist.
 */
interface HashtagListItemComponentStyle
{
    fun computeHashtagListItemContainerColor(themeData: ThemeData): MNColor

    fun computeHashtagTextColor(themeData: ThemeData): MNColor

    fun computeHashtagIconColor(themeData: ThemeData): MNColor

    fun computeHashtagIconBackgroundColor(themeData: ThemeData): MNColor

    fun computeHashtagTrendingBadgeModel(themeData: ThemeData): BadgeModel

    fun computeHashtagTextStyle(themeData: ThemeData): Int
}
