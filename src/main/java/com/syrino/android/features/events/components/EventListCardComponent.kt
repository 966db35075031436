/*
 * Builds an event card from a title text, a date text and a more icon, then fills them from the
 * model's event instance each time the view is populated. The date is the occurrence's start, with
 * its timezone when the Event says one should be shown. Taps on the texts are left to the card,
 * and a card tap opens the event with this occurrence's index.
 */
package com.syrino.android.features.events.components

import app.clicks.VideoHeaderClickListener
import app.runnables.BugReporterClickListener
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

/**
 * An event occurrence in a list: its title, when it happens and its more button; tapping it opens the event.
 */
class EventListCardComponent(model: EventListCardModel) : BaseCompositeComponent<EventListCardComponent, EventListCardModel>(model)
{
  private val titleText = TextComponent(TextModel())
  private val dateText = TextComponent(TextModel())
  private val moreIcon = ImageComponent(ImageModel().setImageResId(R.drawable.more_24))

  /**
   * Read through the model's current instance, so it reflects whichever instance was set last.
   */
  fun eventData(): EventData = model.instance.event

  override fun onSetupComponents()
  {
    // The title takes the top margin and the date the bottom margin, so the two stacked texts sit
    // inside a 16dp frame.
    titleText.withHorizontalMarginsRes(R.dimen.pixel_16dp).withTopMarginRes(R.dimen.pixel_16dp)
    dateText.withHorizontalMarginsRes(R.dimen.pixel_16dp).withBottomMarginRes(R.dimen.pixel_16dp)
    // The texts leave taps to the card, which opens the event
    titleText.setSkipAttachingClickListeners(true).setSkipAttachingLongClickListeners(true)
    dateText.setSkipAttachingClickListeners(true).setSkipAttachingLongClickListeners(true)
    addComponent(titleText)
    addComponent(dateText)
    moreIcon.model.setOnClickHandler { BugReporterClickListener(this, 3).onClick(null) }
    addComponent(moreIcon.withHorizontalMarginsRes(R.dimen.pixel_16dp).withBottomMarginRes(R.dimen.pixel_16dp))
  }

  override fun onRenderLayout() {}

  /**
   * Click listeners are set again on every populate, so they always capture the event being shown.
   */
  override fun onPopulateView()
  {
    val event = eventData()
    titleText.model.setText(MNString.fromString(event.title)).markDirty()
    // When it happens: the occurrence's start, as event cards elsewhere show it
    val occurrence = Event(EventData.createFromInstance(model.instance))
    // Built from the instance rather than the event alone, so the date shown is this occurrence's
    // start.
    dateText.model.setText(occurrence.eventStart.formatSmartDateTimeShort(occurrence.shouldShowTimezone())).markDirty()
    // With a header image, a tap on the title is passed to the root view, so it opens the event
    // the same way a card tap does.
    if (event.headerImageUrl.isNotBlank()) titleText.rootView.setOnClickListener { rootView.performClick() }
    rootView.setOnClickListener {
      // Opens the event by its id together with this occurrence's index, with the spinner turned
      // on.
      ContentController.selectPostId(event.id)
        .withInstanceIndex(model.instance.index)
        .withSpinner(true)
        .go()
    }
  }
}
