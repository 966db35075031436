package com.syrino.android.features.settings.components

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

/**
 * An editable settings value: the title, a text field and a Save button.
 */
class SettingsEditComponent(model: SettingsEditModel) : BaseCompositeComponent<SettingsEditComponent, SettingsEditModel>(model)
{
  /** Set while the field is filled from the model, so that does not count as an edit. */
  var suppressTextEvents = false

  private val titleText = TextComponent(TextModel()).setStyle(3211536)
  private lateinit var inputComponent: ViewComponent<EditText>
  private val saveButton = LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.save))

  val inputEdit: EditText get() = inputComponent.view

  override fun onSetupComponents()
  {
    inputComponent = ViewComponent(EditText(viewContext))
    inputEdit.addTextChangedListener(object : TextWatcher
    {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?)
      {
        if (!suppressTextEvents) model.signalTextChanged(s?.toString() ?: "")
      }
    })
    saveButton.model.setOnClickHandler { app.listeners7.PickerClickListener(this, 2).onClick(saveButton.rootView) }
    saveButton.withTopMarginRes(R.dimen.pixel_8dp)
    addComponent(titleText)
    addComponent(inputComponent)
    addComponent(saveButton)
  }

  override fun onRenderLayout() {}

  override fun onPopulateView()
  {
    titleText.model.setText(model.title).markDirty()
    suppressTextEvents = true
    inputEdit.hint = model.editorHint.get(viewContext)
    if (inputEdit.text.toString() != model.dirtyText) inputEdit.setText(model.dirtyText)
    suppressTextEvents = false
  }

  /** Called once a save went through: the field leaves its busy state and shows the saved text. */
  fun updateEditState(saved: Boolean)
  {
    if (!saved) return
    model.markIdle()
    populateView()
  }

  /** True while the field holds the focus for an edit. */
  val enabled: Boolean get() = inputEdit.hasFocus()

  /** Puts the focus in the field to start an edit. */
  fun startEditing()
  {
    inputEdit.requestFocus()
  }

  /** Leaving the field saves the edit, or with save unset drops it. */
  fun onBackButtonPressed(save: Boolean)
  {
    if (save && model.hasEdits)
    {
      model.markBusy()
      model.signalEditSave(MNConsumer { model.markIdle() })
    }
    else if (!save)
    {
      model.revert()
      populateView()
    }
  }
}
