package com.syrino.android.features.onboarding.screens

import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel

/**
 * Opens or closes one section of the payment step; a closed section shows the summary
 * onGetContentSummary gives for it.
 */
fun handleExpansion(
  container: CollapsibleContainerComponent<*, *>,
  expand: Boolean,
  onGetContentSummary: (CollapsibleContainerComponent<*, *>) -> String
)
{
  val model = container.model as CollapsibleContainerModel<*>
  if (expand)
  {
    model.hasHeaderError = false
    model.clearContentSummary()
    model.isExpanded = true
  }
  else
  {
    model.collapseAndSetContentSummary(onGetContentSummary(container))
  }
  model.markDirty()
}
