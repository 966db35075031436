/*
 * Shows a settings row with a title over a value, and sends taps on the row to the model's click
 * handler. The title line is hidden when its text is blank, and setStyle can change the value
 * line's style.
 */
package com.syrino.android.features.settings.components

import com.syrino.android.R
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

/**
 * A settings row: a small title above the value; tapping it reports to the model's click handler.
 */
class SettingsLabelComponent(model: SettingsLabelModel) : BaseCompositeComponent<SettingsLabelComponent, SettingsLabelModel>(model)
{
  private val titleText = TextComponent(TextModel()).setStyle(TITLE_STYLE)
  /**
   * This is the default style of the value line, and setStyle replaces it on this component.
   */
  private val labelText = TextComponent(TextModel()).setStyle(LABEL_STYLE)

  /** The style of the value line. */
  fun setStyle(style: Int): SettingsLabelComponent = apply { labelText.setStyle(style) }

  override fun onSetupComponents()
  {
    labelText.withTopMarginRes(R.dimen.pixel_4dp)
    addComponent(titleText)
    addComponent(labelText)
  }

  override fun onRenderLayout() {}

  override fun onPopulateView()
  {
    // A blank title is hidden, so a row with only a value shows just the value line.
    titleText.model.setText(model.title).toggleGone(model.title.isBlank()).markDirty()
    labelText.model.setText(model.label).markDirty()
    rootView.setOnClickListener { invokeClickListener(false) }
  }

  companion object
  {
    private const val TITLE_STYLE = 3211536
    private const val LABEL_STYLE = 3211520
  }
}
