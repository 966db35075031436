package com.syrino.android.features.settings.components

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * A settings row showing a small title above its value; with the chevron it reads as a button.
 */
class SettingsLabelModel : BaseComponentModel<SettingsLabelModel>()
{
  var title: MNString = MNString.EMPTY
    private set
  var label: MNString = MNString.EMPTY
    private set
  var iconResId: Int = 0
    private set

  fun setTitle(text: String): SettingsLabelModel = setTitle(MNString.fromString(text))
  fun setTitle(text: MNString): SettingsLabelModel = apply { title = text }
  fun setLabel(text: String): SettingsLabelModel = setLabel(MNString.fromString(text))
  fun setLabel(text: MNString): SettingsLabelModel = apply { label = text }
  fun setIconChevron(): SettingsLabelModel = apply { iconResId = R.drawable.chevron_forward_16 }

  fun hasIcon() = iconResId != 0
}
