/*
 * Supplies fixed search bar colors for a dark onboarding look: every method ignores themeData and
 * returns the same MNColor constant, so theme changes never alter this style.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class DarkOnboardingSearchBarStyle: SearchBarComponentStyle {
  override fun computeBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_1
  }

  /**
   * White text over grey_2 field; the outer background is grey_1, unlike the grey_2 used by the
   * other dark styles.
   */
  override fun computeTextColor(themeData: ThemeData): MNColor {
    return MNColor.white
  }

  override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
    return MNColor.grey_2
  }

  override fun computeSearchIconColor(themeData: ThemeData): MNColor {
    return MNColor.grey_6
  }
}
