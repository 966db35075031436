package com.syrino.android.features.chat.component.start

import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Model of the "start a new chat" row; its layout carries the text.
 */
class StartNewChatModel : BaseComponentModel<StartNewChatModel>()
