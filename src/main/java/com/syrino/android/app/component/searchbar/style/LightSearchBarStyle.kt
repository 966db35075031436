/*
 * Light counterpart of the dark search bar styles: a white outer background, a grey_8 text field,
 * and grey_4 for text and icon, all fixed regardless of the themeData passed in.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class LightSearchBarStyle: SearchBarComponentStyle {
  override fun computeBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.white
  }

  override fun computeTextColor(themeData: ThemeData): MNColor {
    return MNColor.grey_4
  }

  override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_8
  }

  override fun computeSearchIconColor(themeData: ThemeData): MNColor {
    return MNColor.grey_4
  }
}
