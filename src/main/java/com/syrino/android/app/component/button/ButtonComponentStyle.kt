/*
 * Describes how a button is colored and sized against a theme. Colors are computed on each
 * ThemeData call, while size, text style, caps, icon size, padding and corner radius are plain
 * properties. The corner radius defaults to a value derived from buttonSize. EMPTY supplies the
 * fallback values that a new ButtonModel starts with.
 */
package com.syrino.android.app.component.button

import com.syrino.android.R
import com.syrino.android.app.buttons.dimenForButtonSize
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData

interface ButtonComponentStyle {
  fun computeBackgroundColor(theme: ThemeData): MNColor
  fun computeTextColor(theme: ThemeData): MNColor
  fun computeIconColor(theme: ThemeData): MNColor
  fun computeSpinnerColor(theme: ThemeData): Int
  fun computeStrokeColor(theme: ThemeData): MNColor
  val buttonSize: Int
  val textStyleResId: Int
  val textIsAllCaps: Boolean
  val iconSize: Int
  val iconTextPadding: MNDimen
  /**
   * An implementation that does not override this gets a radius tied to buttonSize, so changing
   * buttonSize also changes the radius.
   */
  val cornerRadius: Int
    get() = buttonSize.dimenForButtonSize()

  object EMPTY : ButtonComponentStyle {
    private val emptyPadding = MNDimen.EMPTY

    override val textStyleResId get() = R.style.TextStyle1
    override val iconTextPadding get() = emptyPadding

    override val textIsAllCaps get() = false
    override val iconSize get() = 4
    override val buttonSize get() = 3
    override fun computeSpinnerColor(theme: ThemeData) = 1
    override fun computeBackgroundColor(theme: ThemeData) = MNColor.EMPTY
    override fun computeIconColor(theme: ThemeData) = MNColor.EMPTY
    override fun computeTextColor(theme: ThemeData) = MNColor.EMPTY
    override fun computeStrokeColor(theme: ThemeData) = MNColor.EMPTY

  }
}
