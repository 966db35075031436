package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * An editable settings value: its title, hint, saved text and the text being edited.
 */
class SettingsEditModel : BaseComponentModel<SettingsEditModel>()
{
  var title: MNString = MNString.EMPTY
    private set
  var editorHint: MNString = MNString.EMPTY
    private set
  var inputText: String = ""
    private set

  /** The text as edited, not saved yet. */
  var dirtyText: String = ""
    private set

  private var onEditSave: MNConsumer<String>? = null
  private var onTextChanged: MNConsumer<String>? = null

  val hasEdits get() = dirtyText != inputText

  fun setTitle(text: MNString): SettingsEditModel = apply { title = text }
  fun setEditorHint(text: MNString): SettingsEditModel = apply { editorHint = text }

  fun setInputText(text: String): SettingsEditModel = apply {
    inputText = text
    dirtyText = text
  }

  fun setOnEditSave(handler: MNConsumer<String>): SettingsEditModel = apply { onEditSave = handler }

  fun setOnTextChanged(handler: MNConsumer<String>?): SettingsEditModel = apply { onTextChanged = handler }

  fun signalTextChanged(text: String)
  {
    dirtyText = text
    onTextChanged?.accept(text)
  }

  /** Hands the edited text to the save handler; onResult hears whether there was one. */
  fun signalEditSave(onResult: MNConsumer<Boolean>?)
  {
    val handler = onEditSave
    handler?.accept(dirtyText)
    onResult?.accept(handler != null)
  }

  fun revert()
  {
    dirtyText = inputText
  }
}
