/*
 * Dark search bar style whose colors never read themeData: grey_2 outer background, grey_3 field,
 * and grey_6 for both text and search icon.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class DarkSearchBarStyle: SearchBarComponentStyle {
  override fun computeBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_2
  }

  /**
   * Text shares grey_6 with the icon, so changing one alone breaks that match.
   */
  override fun computeTextColor(themeData: ThemeData): MNColor {
    return MNColor.grey_6
  }

  override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_3
  }

  override fun computeSearchIconColor(themeData: ThemeData): MNColor {
    return MNColor.grey_6
  }
}
