package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Model of EmptyComponent; it holds nothing beyond the base model.
 */
class EmptyModel : BaseComponentModel<EmptyModel>()
