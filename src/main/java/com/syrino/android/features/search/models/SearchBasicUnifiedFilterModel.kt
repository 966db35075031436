package com.syrino.android.features.search.models

import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.todo_base.BaseComponentModel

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
    app.activityresult.ActionLambda(ArrayList(onBadgeClicked()), 6).run()
  }
}
