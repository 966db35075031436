/*
 * Shows one event search result: the bound layout is filled from the model's tag type and event,
 * and a tap on the row is passed to the model's onClick. onPopulateView fills the views on each
 * call. It shows or hides each badge, sets the HTML-stripped date and title text, and picks an
 * icon source. It then fills the date tile.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultEventComponent(model: SearchResultEventModel) :
  BaseComponent<SearchResultEventComponent, SearchResultEventModel>(model) {
  val b: ComponentSearchResultEventBinding by AutoComponentViewBinding(this) { ComponentSearchResultEventBinding.bind(rootView) }

  override fun getLayoutResource(): Int = R.layout.component_search_result_event

  override fun onInitializeLayout(view: View) {
    rootView.setOnClickListener { model.onClick() }
  }

  override fun onRenderLayout() {}

  override fun onPopulateView() {
    val tagType = model.tagTypeData
    // The type badge is shown only when the tag name has non-whitespace text; otherwise it is
    // hidden and its title is not set.
    b.resultTypeBadge.toggleVisibilityWithAction(tagType.name.isNotBlank()) { title = tagType.name }

    val event = model.event
    b.liveBadge.toggleVisibilityWithAction(event.isLive) {
      badgeModel = BadgeModel.createLiveBadge(1, true, true)
    }
    b.spaceNameBadge.apply {
      // The space badge is shown only for a named tag that is not of network type, but its right
      // border colour is set on every call.
      toggleVisibilityWithAction(event.spaceTag.name.isNotBlank() && event.spaceTag.isNetworkType.not()) {
        title = event.spaceTag.name.get(this@SearchResultEventComponent)
      }
      setRightBorderColor(event.spaceTag.theme.headerColor)
    }
    // The start time is formatted in the short smart form, resolved against this component, and
    // then stripped of HTML tags.
    b.header.text = HtmlUtil.stripHtml(event.eventStart.formatSmartDateTimeShort(false).get(this))
    b.body.text = HtmlUtil.stripHtml(event.title)
    b.supportText.text = event.eventLinkName.get(this)

    // External custom types load a remote icon with no tint. Internal types use a resource icon,
    // tinted grey only when the flag asks. Each branch that does not tint clears the colour
    // filter, so no tint from an earlier populate stays on the icon.
    if (event.hasExternalEventCustomType) {
      b.supportIcon.load(event.externalEventLinkIcon)
      b.supportIcon.clearColorFilter()
    } else {
      b.supportIcon.setImageResource(event.internalEventIcon)
      if (event.shouldPaintEventTypeIcon) {
        ColorPainter.paint(b.supportIcon, R.color.grey_4)
      } else {
        b.supportIcon.clearColorFilter()
      }
    }
    // The date tile takes its own model, built from the event by getDateTileModel with true.
    b.eventDateTile.populateFromModel(event.getDateTileModel(true))
  }
}
