package com.syrino.android.features.search.models

import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.SmallDialog

/**
 * The badge naming where search looks; tapping it offers the places to search in.
 */
class SearchBasicUnifiedFilterModel : BaseComponentModel<SearchBasicUnifiedFilterModel>()
{
  var title: String = ""

  /** The choices offered when the badge is tapped. */
  var onBadgeClicked: () -> List<ActionWithTitle> = { emptyList() }

  fun emit(component: Any)
  {
    val actions = onBadgeClicked()
    if (actions.isEmpty()) return
    val builder = SmallDialog.SmallDialogBuilder()
    actions.forEach { builder.addAction(it) }
    builder.withCancelIfGutterEmpty(true)
    builder.show()
  }
}
