/*
 * Gives hashtag list items a light look: a white container, black text, a grey_4 icon on grey_7,
 * and a trending badge with grey_7 and grey_3, the reverse of the dark style's pair. Every value
 * is fixed, and the theme data argument is never read.
 */
package com.syrino.android.features.hashtags.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.BadgeModel

class LightHashtagListItemStyle : HashtagListItemComponentStyle {
    override fun computeHashtagListItemContainerColor(themeData: ThemeData): MNColor = MNColor.white

    override fun computeHashtagTextColor(themeData: ThemeData): MNColor = MNColor.black

    override fun computeHashtagIconColor(themeData: ThemeData): MNColor = MNColor.grey_4

    override fun computeHashtagIconBackgroundColor(themeData: ThemeData): MNColor = MNColor.grey_7

    override fun computeHashtagTrendingBadgeModel(themeData: ThemeData): BadgeModel = BadgeModel.createSimpleBadge(
        MNString.fromStringRes(R.string.hashtag_trending_badge),
        MNColor.grey_7,
        MNColor.grey_3,
        false,
        2
    )

    override fun computeHashtagTextStyle(themeData: ThemeData): Int = R.style.TextStyle5
}
