/*
 * Shows an event-page search result using the article result layout, with a tap on the row passed
 * to the model's onClick. Every visibility choice comes from a flag on the model, and the text,
 * colours and URLs are read straight from it. The type badge, space badge, description and article
 * image are filled only when their flag shows them.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultEventPageComponent(
  model: SearchResultEventPageModel
) :
  BaseComponent<SearchResultEventPageComponent, SearchResultEventPageModel>(model) {

  val b: ComponentSearchResultArticleBinding by AutoComponentViewBinding(this) { ComponentSearchResultArticleBinding.bind(rootView) }

  override fun getLayoutResource() = R.layout.component_search_result_article

  override fun onInitializeLayout(view: View) {
    rootView.setOnClickListener { model.onClick() }
  }

  override fun onRenderLayout() {}

  override fun onPopulateView() {
    b.resultTypeBadge.apply {
      toggleVisibilityWithAction(model.isTypeBadgeVisible) {
        title = model.name
      }
    }
    b.spaceNameBadge.apply {
      toggleVisibilityWithAction(model.isSpaceNameVisible) {
        title = model.spaceName.get(this@SearchResultEventPageComponent)
      }
      // The border colour is set even when the space badge is hidden.
      setRightBorderColor(model.rightBorderColor)
    }
    // The title is assigned as is, with no HTML stripping.
    b.body.text = model.title
    b.description.toggleVisibilityWithAction(model.isDescriptionVisible) {
      text = model.bodyText
    }
    // The avatar URL is set with no visibility check.
    b.attributionAvatar.setAvatarUrl(model.avatarURL)
    b.supportText.text = model.supportText
    b.articleImage.apply {
      // The image is loaded only when the view is shown; when hidden, no load starts.
      toggleVisibilityWithAction(model.isArticleImageVisible) {
        load(model.articleImageUrl)
      }
    }
    // The play button is shown or hidden from the model flag alone, whether or not the article
    // image is visible.
    b.playButton.visible(model.isPlayButtonVisible)
  }
}
