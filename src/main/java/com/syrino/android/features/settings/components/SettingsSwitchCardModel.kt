/*
 * Holds what a switch card shows: an icon, a title and a description taken from string resources,
 * and whether the switch is on. Each setter returns the model, so calls can be chained.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * A settings card with an icon, a title, a description and a switch.
 */
class SettingsSwitchCardModel : BaseComponentModel<SettingsSwitchCardModel>()
{
  /**
   * 0 stands for no icon, and the card then skips setting an image.
   */
  @DrawableRes var icon: Int = 0
    private set
  var title: MNString = MNString.EMPTY
    private set
  var description: MNString = MNString.EMPTY
    private set
  var toggled: Boolean = false
    private set

  /**
   * This is the same value as toggled, under a second name.
   */
  val isToggled: Boolean get() = toggled

  fun setIcon(@DrawableRes icon: Int): SettingsSwitchCardModel = apply { this.icon = icon }
  fun setTitle(@StringRes stringId: Int): SettingsSwitchCardModel = apply { title = MNString.fromStringRes(stringId) }
  fun setDescription(@StringRes stringId: Int): SettingsSwitchCardModel = apply { description = MNString.fromStringRes(stringId) }
  fun setToggled(state: Boolean): SettingsSwitchCardModel = apply { toggled = state }
}
