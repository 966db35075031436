/*
 * Same background and field greys as DarkSearchBarStyle, but text and search icon are both white;
 * themeData is accepted to satisfy SearchBarComponentStyle and is not read by any method.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class DarkWithWhiteTextSearchBarStyle: SearchBarComponentStyle {
  override fun computeBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_2
  }

  override fun computeTextColor(themeData: ThemeData): MNColor {
    return MNColor.white
  }

  override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_3
  }

  override fun computeSearchIconColor(themeData: ThemeData): MNColor {
    return MNColor.white
  }
}
