/*
 * Gives hashtag list items a dark look: a transparent container, white text, a grey_6 icon on
 * grey_4, and a trending badge built from a string resource with grey_3 and grey_7. Every value is
 * fixed, and the theme data argument is never read.
 */
package com.syrino.android.features.hashtags.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.BadgeModel

class DarkHashtagListItemStyle : HashtagListItemComponentStyle {
    override fun computeHashtagListItemContainerColor(themeData: ThemeData): MNColor = MNColor.transparent

    override fun computeHashtagTextColor(themeData: ThemeData): MNColor = MNColor.white

    override fun computeHashtagIconColor(themeData: ThemeData): MNColor = MNColor.grey_6

    override fun computeHashtagIconBackgroundColor(themeData: ThemeData): MNColor = MNColor.grey_4

    override fun computeHashtagTrendingBadgeModel(themeData: ThemeData): BadgeModel = BadgeModel.createSimpleBadge(
        MNString.fromStringRes(R.string.hashtag_trending_badge),
        MNColor.grey_3,
        MNColor.grey_7,
        false,
        2
    )

    override fun computeHashtagTextStyle(themeData: ThemeData): Int = R.style.TextStyle5
}
