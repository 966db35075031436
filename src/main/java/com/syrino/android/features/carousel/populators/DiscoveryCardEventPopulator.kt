/*
 * Fills an EventViewHolder card from a Post's event. It attaches click handling, then fills the
 * date tile, optional badge, HTML title and date-time label. It also configures the event-type row
 * and shows an RSVP button only when the user can still RSVP. The view holder comes from the base
 * populator as mHolder.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.R
import com.syrino.android.data.constants.EventType
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.EventViewHolder
import com.syrino.android.ui.fragments.MBFragment
import clicks.DiscoveryRsvpClickListener

class DiscoveryCardEventPopulator(
  adapter: DiscoveryCardAdapter,
  fragment: MBFragment,
  holder: EventViewHolder
) : DiscoveryCardBasePopulator<EventViewHolder>(adapter, fragment, holder) {

  fun populate(item: Post) {
    // The RSVP button also gets the shared click handler, alongside the card layout and title.
    setClickHandler(item, mHolder.eventLayout, mHolder.eventText, mHolder.eventRsvpButton)
    item.event.let { event ->
      ColorPainter.paintBackgroundStroke(mHolder.eventLayout, R.dimen.pixel_1dp, R.color.grey_7)
      mHolder.eventDateTile.populateFromModel(event.getDateTileModel(false))
      val badge = event.getEventBadge(1)
      // Visibility follows whether the event returned a badge; the action applies that badge to
      // the view.
      mHolder.eventBadge.toggleVisibilityWithAction(badge != null) {
        setBadgeModel(badge)
      }

      mHolder.eventText.setTextAsHtml(item.postData.title)

      mHolder.eventDateTimeLabel.apply {
        // The start time is formatted in short form, includes the timezone only when
        // shouldShowTimezone is true, and is upper-cased before being resolved with the label's
        // context.
        text = event.eventStart.formatSmartDateTimeShort(event.shouldShowTimezone()).withUpperCase().get(context)
        setTextColor(event.eventDateDisplayColor)
      }

      mHolder.eventType.apply {
        setIconSize(16)
        setTextStyle(R.style.TextStyle5_Grey4_Regular)
        setTextMaxLines(1)
        setTextPosition(1)
        // External events with a custom type get grey_4 text, no icon tint and the external link
        // icon. Other events use the internal icon, tinted grey_4 only when
        // shouldPaintEventTypeIcon is true.
        if (event.hasExternalEventCustomType) {
          setOverrideTextColorRes(R.color.grey_4)
          clearIconColor()
          setIcon(event.externalEventLinkIcon)
        } else {
          if (event.shouldPaintEventTypeIcon) {
            setColorRes(R.color.grey_4)
          } else {
            clearIconColor()
          }
          setIcon(event.internalEventIcon)
        }
        // Local events show the user-facing "local" type string, and all others show
        // eventLinkName.
        setText(if (event.isLocalEvent) EventType.toUserFacingString("local") else event.eventLinkName)
      }

      val isGoing = event.hasUserRsvp()
      // All four conditions must hold. For example, an upcoming event the user has already RSVPed
      // to has isGoing true, so the button stays hidden.
      val showRsvpButton = (!event.isLive && !event.hasEnded() && event.canUserRsvp && !isGoing)

      mHolder.eventRsvpButton.toggleVisibilityWithAction(showRsvpButton) {
        setSize(1)
        val pixel5 = resolveDimen(R.dimen.pixel_5dp)
        // Two corners get a 5dp radius and the other two stay square.
        setCornerRadius(0, 0, pixel5, pixel5)
        setButtonFromStyle(102)
        // The listener receives the event, this populator and the post.
        setOnClickListener(DiscoveryRsvpClickListener(event, this@DiscoveryCardEventPopulator, item))
      }
    }
  }
}
