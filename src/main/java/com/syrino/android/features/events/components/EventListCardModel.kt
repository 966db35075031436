/*
 * Holds the event occurrence a list card shows and an optional more-menu action; signalling a
 * click with no action set does nothing.
 */
package com.syrino.android.features.events.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * One occurrence of an event in an events list.
 */
class EventListCardModel : BaseComponentModel<EventListCardModel>()
{
  var instance: EventInstanceData = EventInstanceData()

  var onMoreMenuClickHandler: MNAction? = null

  fun signalMoreMenuClick()
  {
    onMoreMenuClickHandler?.run()
  }
}
