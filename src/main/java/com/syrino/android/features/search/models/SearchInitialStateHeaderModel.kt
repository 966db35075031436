/*
 * Holds the header's text, the searched space's name and a Style that turns the current theme into
 * text styles and colours for the header.
 */
package com.syrino.android.features.search.models

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Header above the hashtag suggestions shown before a search: its text and the space searched.
 */
class SearchInitialStateHeaderModel : BaseComponentModel<SearchInitialStateHeaderModel>()
{
  /**
   * Each method is given the theme, so a style can vary with it; the dark style below ignores it
   * and returns fixed values.
   */
  interface Style
  {
    fun computeHeaderMainTextStyle(themeData: ThemeData): Int
    fun computeDescriptionTextStyle(themeData: ThemeData): Int
    fun computeHeaderContainerColor(themeData: ThemeData): MNColor
    fun computeIconColor(themeData: ThemeData): MNColor
  }

  /** Light text on the dark search screen. */
  object DarkStyle : Style
  {
    override fun computeHeaderMainTextStyle(themeData: ThemeData): Int = R.style.TextStyle3_White_Regular
    override fun computeDescriptionTextStyle(themeData: ThemeData): Int = R.style.TextStyle3_White_Regular
    override fun computeHeaderContainerColor(themeData: ThemeData): MNColor = MNColor.grey_1
    override fun computeIconColor(themeData: ThemeData): MNColor = MNColor.grey_6
  }

  var text: String = ""
  var space: String = ""
  /**
   * Headers use the dark style until a caller assigns another.
   */
  var style: Style = DarkStyle
}
