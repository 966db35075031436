package com.syrino.android.features.chat.component

import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Empty conversation list; its button reports EVENT_ADD_BUTTON_CLICKED to whoever listens.
 */
class ConversationsListEmptyModel : BaseComponentModel<ConversationsListEmptyModel>()
{
  fun interface EventEmitter
  {
    fun emit(event: Int)
  }

  var onClickObservable: EventEmitter? = null

  companion object
  {
    const val EVENT_ADD_BUTTON_CLICKED = 1
  }
}
