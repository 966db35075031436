/*
 * Shows one search result for the model's solmeBex, with a tap on the row passed to the model's
 * onClick. onPopulateView shows the type badge when its tag name is not blank. It shows a
 * membership badge only when one can be built. It sets the name with HTML stripped and shows the
 * subtitle rendered as HTML. The avatar image appears only when a light avatar URL is present.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultSolmeBexComponent(
  model: SearchResultSolmeBexModel
) : BaseComponent<SearchResultSolmeBexComponent, SearchResultSolmeBexModel>(model) {
  val b: ComponentSearchResultSolmeBexBinding by AutoComponentViewBinding(this) { ComponentSearchResultSolmeBexBinding.bind(rootView) }

  override fun getLayoutResource() = R.layout.component_search_result_solme_bex

  override fun onInitializeLayout(view: View) {
    rootView.setOnClickListener { model.onClick() }
  }

  override fun onRenderLayout() {}

  override fun onPopulateView() {
    val tagType = model.tagTypeData
    b.resultTypeBadge
      .toggleVisibilityWithAction(tagType.name.isNotBlank()) {
        title = tagType.name
      }

    val solmeBex = model.solmeBex
    // createMembershipBadge may return null, and that null is what decides below whether the
    // joined badge is visible.
    val joinedBadgeModel = BadgeModel.createMembershipBadge(solmeBex, true)

    b.joinedBadge.toggleVisibilityWithAction(joinedBadgeModel != null) {
      badgeModel = joinedBadgeModel
    }

    b.body.text = HtmlUtil.stripHtml(solmeBex.name)
    b.description.toggleVisibilityWithAction(solmeBex.subtitle.isNotBlank()) {
      // The subtitle is rendered as HTML here, while the name above has its tags stripped.
      setTextAsHtml(solmeBex.subtitle)
    }
    // A blank light avatar URL hides the image and skips setting it.
    b.spaceImage.toggleVisibilityWithAction(solmeBex.lightAvatarUrl.isNotBlank()) {
      setAvatarUrl(solmeBex.lightAvatarUrl)
    }
  }
}
