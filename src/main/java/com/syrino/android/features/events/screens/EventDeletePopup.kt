/*
 * A popup screen with the delete-event title, the event's title and the zoom_link text in its
 * body, and a Continue button in its footer. The event card comes from a serializable argument set
 * by create. Continue's tap is handed to a CardClickListener built on this popup. The popup
 * reports a disabled space as its context and marks its navigation as a popup.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import app.callbacks.CardClickListener
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import spaces.disabledSpace

/**
 * Warns before deleting an event that has a Zoom meeting; continuing goes on to the message sent
 * to the event's members.
 */
class EventDeletePopup : FullComponentFragment(), DisableSpaceContext
{
  // Lazy, so the argument is read on first use; if it is missing, a card over empty feed data
  // stands in.
  val event: EventCard by lazy { getArgumentSafe(ARG_CARD, EventCard(FeedData())) }

  private val topBar = TitleComponent(TitleModel())

  override fun onSetupComponents()
  {
    topBar.model
      .configureFor(this)
      .setColorStyle(0)
      .setTitle(R.string.delete_event)
    // Attached after the model is configured, so the bar shows the title and colour style that
    // were set.
    topBar.attachToFragment(this)

    addBodyComponent(TextComponent(TextModel().setText(event.event.title)).apply {
      withTopMarginRes(R.dimen.pixel_16dp)
      withHorizontalMarginsRes(R.dimen.pixel_16dp)
    })
    addBodyComponent(TextComponent(TextModel().setText(R.string.zoom_link)).apply {
      withTopMarginRes(R.dimen.pixel_8dp)
      withHorizontalMarginsRes(R.dimen.pixel_16dp)
    })

    addFooterComponent(LegacyButtonComponent(LegacyButtonModel()
      .setTitle(R.string.continue_text)
      .setOnClickHandler { CardClickListener(this, 6).accept(it) }).apply {
      withHorizontalMarginsRes(R.dimen.pixel_16dp)
      withVerticalMarginRes(R.dimen.pixel_16dp)
    })
  }

  override val primarySpaceContext: OwnableSpace get() = disabledSpace()

  override fun isPopupNavigation(): Boolean = true

  companion object
  {
    private const val ARG_CARD = "card"

    @JvmStatic
    fun create(card: EventCard): EventDeletePopup = EventDeletePopup().apply {
      // Reuses any existing arguments bundle, so values set earlier are kept alongside the card.
      arguments = (arguments ?: Bundle()).apply { putSerializable(ARG_CARD, card) }
    }
  }
}
