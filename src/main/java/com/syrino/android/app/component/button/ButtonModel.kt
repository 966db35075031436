/*
 * Holds the mutable state that a ButtonComponent reads: text, an optional icon resource, style,
 * alignment and width and height limits. Each starts from an EMPTY value, zero or LEFT.
 */
package com.syrino.android.app.component.button

import androidx.annotation.DrawableRes
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.HorizontallyAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ButtonModel : BaseComponentModel<ButtonModel>(), HorizontallyAdjustableModel, HeightAdjustableModel {
  @DrawableRes
  var iconResId = 0

  var isHtmlText = false

  override var minimumWidth = MNDimen.EMPTY
  override var width = MNDimen.EMPTY

  override var minimumHeight = MNDimen.EMPTY
  override var height = MNDimen.EMPTY

  override var horizontalAnchor = HorizontalAlignment.LEFT

  var componentStyle : ButtonComponentStyle = ButtonComponentStyle.EMPTY
  var buttonText = MNString.EMPTY

  /**
   * Sets both fields together. Assigning buttonText directly keeps whichever isHtmlText value was
   * set last.
   */
  fun setHtmlText(htmlText: MNString) {
    buttonText = htmlText
    isHtmlText = true
  }

  fun hasText() = buttonText.isNotBlank()

  /**
   * Zero is never a valid Android resource id, so the default value means there is no icon.
   */
  val hasIcon get() = iconResId != 0
}
