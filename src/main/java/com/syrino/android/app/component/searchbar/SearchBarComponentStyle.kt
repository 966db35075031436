package com.syrino.android.app.component.searchbar

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * The colors of a search bar, computed against the theme of the space it is shown in.
 */
interface SearchBarComponentStyle
{
    fun computeBackgroundColor(themeData: ThemeData): MNColor

    fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor

    fun computeTextColor(themeData: ThemeData): MNColor

    fun computeSearchIconColor(themeData: ThemeData): MNColor
}
