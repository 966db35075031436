/*
 * Shows a settings card whose switch follows the model's toggled flag. A tap on the switch or
 * anywhere on the card flips the flag in the model, sets the switch from it, and then calls the
 * model's click handler.
 */
package com.syrino.android.features.settings.components

import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.syrino.android.R
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

/**
 * A settings card: icon, title, description and a switch; a tap flips the switch and reports it to
 * the model's click handler.
 */
class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) : BaseCompositeComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model)
{
  private val titleText = TextComponent(TextModel()).setStyle(3211552)
  private val descriptionText = TextComponent(TextModel()).setStyle(3211520)
  private lateinit var iconView: ViewComponent<ImageView>
  private lateinit var switchView: ViewComponent<SwitchCompat>

  override fun onSetupComponents()
  {
    iconView = ViewComponent(ImageView(viewContext))
    switchView = ViewComponent(SwitchCompat(viewContext))
    descriptionText.withTopMarginRes(R.dimen.pixel_4dp)
    addComponent(iconView)
    addComponent(titleText)
    addComponent(descriptionText)
    addComponent(switchView)
  }

  override fun onRenderLayout() {}

  override fun onPopulateView()
  {
    // An icon of 0 means none, and then the image view is left as it was.
    if (model.icon != 0) iconView.view.setImageResource(model.icon)
    titleText.model.setText(model.title).markDirty()
    descriptionText.model.setText(model.description).toggleGone(model.description.isBlank()).markDirty()
    switchView.view.isChecked = model.toggled
    // A tap on the switch itself also goes through onToggle, so the switch's state always comes
    // from the model.
    switchView.view.setOnClickListener { onToggle() }
    rootView.setOnClickListener { onToggle() }
  }

  private fun onToggle()
  {
    // The model is flipped before the click handler runs, so a card that was off already reads
    // isToggled as true inside the handler.
    model.setToggled(!model.toggled)
    switchView.view.isChecked = model.toggled
    invokeClickListener(false)
  }
}
