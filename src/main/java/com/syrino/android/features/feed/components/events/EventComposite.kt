/*
 * Builds a feed card for an event post in two layouts, a compact card with an action bar or a
 * detail page with the full HTML description, the upcoming dates of a recurring event and an RSVP
 * attendee bar. onSetupComponents creates every child view once, and the detail-only views are
 * created only when their conditions hold. onPopulateView clears the container and re-adds those
 * views in layout order each time it runs. The attendee bar is filled in two passes: one populate
 * starts a network request, and its success callback repopulates so the next pass binds the cached
 * attendees.
 */
package com.syrino.android.features.feed.components.events

import android.view.LayoutInflater
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.stringFor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel

class EventComposite(model: EventCompositeModel) :
  PostCardComposite<EventComposite, EventCompositeModel, EventCard>(model) {
  /**
   * True when the user can RSVP, or when RSVP is enabled and someone has already answered; &&
   * binds tighter than ||, so canUserRsvp=false, rsvpEnabled=true and no RSVPs gives false. It is
   * read during both setup and populate, which decides whether the RSVP views are created and
   * added.
   */
  private val showsRsvpSection: Boolean
    get() = postCard.event.let { ev ->
      ev.canUserRsvp || ev.rsvpEnabled && ev.hasAnyRsvp()
    }

  /**
   * These views are created once in onSetupComponents; the webview, next-instance and RSVP fields
   * exist only in detail mode, and only under the recurring and showsRsvpSection checks, so every
   * use below repeats the same checks.
   */
  private lateinit var topBodySpacer : DividerComponent
  private lateinit var eventInfoComposite: EventInfoComposite
  private lateinit var titleTextComponent: TextComponent
  private lateinit var bodyTextComponent: TextComponent
  private lateinit var webViewComponent: HtmlComponent
  private lateinit var nextInstancesContainer: ContainerComponent
  private lateinit var upcomingEventLabel: TextComponent
  private lateinit var nextInstancesList: ArrayList<TextComponent>
  private lateinit var seeAllNextInstancesLabel: TextComponent
  lateinit var rsvpPresenceTopDivider: DividerComponent
  lateinit var rsvpTitleComponent: HorizontalSplitContainerComponent
  lateinit var rsvpPresenceBar: AvatarBarComponent
  lateinit var rsvpPresenceBottomDivider: DividerComponent
  private lateinit var bottomBodySpacer: DividerComponent

  /**
   * Index of the event instance whose attendees are in rsvpAttendees; onPopulateView fetches again
   * whenever this differs from the event's current instance index.
   */
  var lastInstanceIndex: String = ""
  /**
   * Attendees cached from the last successful RSVP request and bound to the presence bar on the
   * next populate.
   */
  var rsvpAttendees: LegacySimpleIndexablePageableModel<Avatar> = LegacySimpleIndexablePageableModel()

  /**
   * Only recurring events have a filtered calendar, and when that screen returns a result the card
   * repopulates to reflect any change.
   */
  fun openFilteredCalendar() {
    val event = model.cardModel.event
    if (!event.isRecurring) return
    model.feedHost.registerHostFragmentResultHandler(
      WebUiNavigator.inNetwork().filteredCalendar(event).show(),
      { _, _ -> populate() }
    )
  }

  /**
   * Shared re-render callback for the calendar result, the info composite's state changes and the
   * RSVP network reply.
   */
  private fun populate() = populateView()

  /** Opens the list of members who answered the event's RSVP. */
  fun openRsvpList() = RsvpMembersFragment.create(postCard).show()

  /** Plays a video linked in the event's description. */
  fun openVideo(url: String) = VideoManager.launch(
    this,
    if (url.substringBefore('?').endsWith(".m3u8")) VideoSource.createSimpleHLS(url) else VideoSource.createSimpleMP4(url)
  )

  override fun onSetupComponents() {
    super.onSetupComponents()

    val inflater: LayoutInflater = rootView.layoutInflater
    createAndAddContainer()
    createStory()
    createAttributionTitle()

    // Both spacers and the info, title and body views are built in both modes; onPopulateView
    // decides where, and whether, each one is added.
    topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }
    eventInfoComposite = EventInfoComposite(EventInfoModel()).apply { createView(inflater) }
    titleTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
    bodyTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
    bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }

    createTags()
    createLocationAndDateText()

    if (isDetailMode) {
      webViewComponent = HtmlComponent(HtmlModel()).apply {
        createView(inflater)
        withTopMarginRes(R.dimen.pixel_16dp)
      }

      val event = postCard.event
      if (event.isRecurring) {
        nextInstancesContainer = ContainerComponent.createBox().apply {
          createView(inflater)
          withTopMarginRes(R.dimen.pixel_24dp)
          withHorizontalMarginsRes(R.dimen.pixel_10dp)
          withPaddingRes(R.dimen.pixel_24dp)
          model.setLightColor(false)
        }

        upcomingEventLabel = TextComponent
          .create(stringFor(R.string.upcoming_events).uppercase(), 5309696)
          .apply { createView(inflater) }

        nextInstancesList = ArrayList<TextComponent>().apply {
          // Three date rows are preallocated, and only the first gets a top margin to separate it
          // from the "upcoming events" label.
          for (index in 0 until 3) {
            add(TextComponent(TextModel()).apply {
              createView(inflater)
              if(index == 0) withTopMarginRes(R.dimen.pixel_8dp)
            })
          }
        }

        seeAllNextInstancesLabel = TextComponent
          .create(stringFor(R.string.see_all).uppercase(), 5636128)
          .apply {
            createView(inflater)
            withTopMarginRes(R.dimen.pixel_16dp)
          }
      }

      if (showsRsvpSection) {
        rsvpPresenceTopDivider = DividerComponent.lineDividerLightBgFull().apply {
          createView(inflater)
          withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        rsvpTitleComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
          .apply {
            createView(inflater)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)

            // The left label switches wording depending on whether the event has already ended,
            // and this choice is fixed at setup time.
            val leftComponent = TextComponent
              .create(stringFor(if (event.hasEnded()) R.string.see_who_attended  else R.string.see_whos_going), 3211552)
              .apply { createView(inflater) }

            setLeftComponent(leftComponent)
            // Tapping the right-hand label opens the full RSVP member list.
            val rightComponent = TextComponent
              .create(stringFor(R.string.see_all_rsvps_arrow).uppercase(), 5309472, clickHandler = MNConsumer { openRsvpList() })
              .apply { createView(inflater) }

            setRightComponent(rightComponent)

            model.setColumnWidth(2)
          }

        rsvpPresenceBar = AvatarBarComponent(AvatarBarModel()).apply {
          createView(inflater)
          withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }

        rsvpPresenceBottomDivider = DividerComponent.lineDividerLightBgFull().apply {
          createView(inflater)
          withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }
      }
    } else {
      // Only the compact card gets an action bar; the detail page shows the RSVP section instead.
      createActionBar()
    }
  }

  override fun onPopulateView() {
    // Clearing first lets populate run repeatedly, from the callbacks above, without adding the
    // same child twice.
    containerComponent.clearChildren()
    val cardModel = model.cardModel
    val event = cardModel.event

    containerComponent.setStyle(ContainerComponent.Style.BOX)
      .model.apply {
        setWhiteColor()
        setMatchParentHeight(false)
        markDirty()
      }

    // Only the "event_page" post type in detail mode changes the host screen's background colour.
    if (isDetailMode && postCard.postType == "event_page") {
      model.feedHost.setHostBackgroundColor(colorFor(R.color.white))
    }

    addStory()
    addAttributionTitle()
    // Detail mode places tags near the top, while the compact card adds them after the location
    // and date text.
    if(isDetailMode) addTags()

    containerComponent.addChild(topBodySpacer)

    eventInfoComposite.withTopMarginRes(R.dimen.pixel_20dp).model.apply {
      eventCardModel = this@EventComposite.model.cardModel
      isDetailMode = this@EventComposite.isDetailMode
      // Changes inside the info composite re-render the whole card through populate.
      onStateChanged = MNConsumer { populate() }
      markDirty()
    }

    titleTextComponent.withTopMarginRes(R.dimen.pixel_20dp).withDefaultHorizontalMargins().setStyle(
      when (isDetailMode) {
        true  -> 12
        false -> 11
      }
    ).model.apply {
      setTextAsHtml(cardModel.postTitle)

      // The compact card caps the title at two lines; the detail page shows it in full.
      if (isDetailMode) clearMaxLines() else setMaxLines(2)
      setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
    }

    if (isDetailMode) {
      webViewComponent.apply {
        // The URL handler always answers false, and video links inside the HTML are routed to
        // openVideo.
        setCustomUrlRequestHandler { false }
        setOpenVideoHandler { openVideo(it) }
        model.apply {
          setJSEnabled(true)
          setBaseUrl(postCard.shareLink)
          setHtml((postCard as EventCard).getArticleFullText(viewContext))
          setMimeTextHtml()
          setTextEncodingUtf8()
          setScrollType(0)
        }
      }

      if (event.isRecurring) {
        // The container is rebuilt on every populate, with the label first, then one date row per
        // upcoming instance, then the "see all" link.
        nextInstancesContainer.clearChildren()
        nextInstancesContainer.addChild(upcomingEventLabel)

        event.upcomingInstances.forEachIndexed { index, _ ->
          nextInstancesList[index].model.setText(event.upcomingInstances[index].startsAt.parseAsISO8601(event.zoneIdForDisplay).formatSmartDateLong())
          nextInstancesContainer.addChild(nextInstancesList[index])
        }

        // The info composite's "see all" action and the label below both open the same filtered
        // calendar.
        eventInfoComposite.model.onSeeAllClick = MNAction { openFilteredCalendar() }
        seeAllNextInstancesLabel.model.setOnClickHandler { openFilteredCalendar() }
        nextInstancesContainer.addChild(seeAllNextInstancesLabel)
      }
    } else {
      bodyTextComponent.model.apply {
        setTextAsHtml(cardModel.postText)
        maxLines = MAX_BODY_TEXT_LINES
        setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
      }
      bodyTextComponent.withDefaultHorizontalMargins().setStyle(TextStyle.POST_BODY_LIGHT)
    }

    if (isDetailMode) {
      containerComponent.addChild(titleTextComponent)
      containerComponent.addChild(eventInfoComposite)
      containerComponent.addChild(webViewComponent)
      if(event.isRecurring) containerComponent.addChild(nextInstancesContainer)
    } else {
      // In the compact card, events with a main image show the info block above the title and
      // body; events without one show it below.
      if (cardModel.hasMainImage) {
        containerComponent.addChild(eventInfoComposite)
        containerComponent.addChild(titleTextComponent)
        containerComponent.addChild(bodyTextComponent)
      } else {
        containerComponent.addChild(titleTextComponent)
        containerComponent.addChild(bodyTextComponent)
        containerComponent.addChild(eventInfoComposite)
      }
    }

    containerComponent.addChild(bottomBodySpacer)

    addLocationAndDateText()

    if (isDetailMode) {
      if (showsRsvpSection) {
        containerComponent.addChild(rsvpPresenceTopDivider)
        containerComponent.addChild(rsvpTitleComponent)
        containerComponent.addChild(rsvpPresenceBar)
        containerComponent.addChild(rsvpPresenceBottomDivider)

        // Populate RSVP bar.
        if (lastInstanceIndex != event.currentInstance.index) {
          // The bar shows a busy state while the first page of "yes" RSVPs, up to
          // MAX_ATTENDEE_COUNT, is requested for the current instance.
          val model = rsvpPresenceBar.model
          model.markBusy()

          NetworkPresenter.getEventMembersByRSVP(
            this,
            event.id,
            "yes",
            1,
            MAX_ATTENDEE_COUNT,
            event.currentInstance.index,
            { members ->
              lastInstanceIndex = event.currentInstance.index
              // An empty attendee list shows only the event creator's avatar, so the bar never
              // keeps the avatars of an earlier instance.
              rsvpAttendees = LegacySimpleIndexablePageableModel(
                members.ifEmpty { listOf(event.creator) }.map { Avatar.createForPerson(it) }
              )
              // After the index and cache are updated, populate runs again, and this time the
              // index matches, so the else branch binds the attendees.
              rsvpPresenceBar.model.markIdle()
              populate()
            },
            { rsvpPresenceBar.model.markIdle() }
          )
        } else if (rsvpAttendees.items.isNotEmpty()) {
          // The cached attendees become the bar's data source, with full names shown, and tapping
          // an avatar opens that person's profile.
          val model = rsvpPresenceBar.model as AvatarBarModel
          model.showFullName = true
          model.dataSource = rsvpAttendees
          model.onAvatarClickListener = MNBiConsumer { _, avatar -> avatar.openProfile() }
          model.markIdle()
        }
      }
    } else {
      addTags()
      addActionBar()
    }
  }

  override fun onRenderLayout() {
  }

  override fun onSetupTitle(titleModel: TitleModel) {
    super.onSetupTitle(titleModel)
    // Title for Event card.
    model.cardModel.eventBadge?.let { titleModel.setSecondaryRightBadge(it) }
      ?: titleModel.removeSecondaryRightItem()
    titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
    titleModel.markDirty()
  }

  companion object {
    /**
     * Line cap for the compact card's body text, and the page size of the RSVP request.
     */
    private const val MAX_BODY_TEXT_LINES = 3
    private const val MAX_ATTENDEE_COUNT = 15
  }
}
