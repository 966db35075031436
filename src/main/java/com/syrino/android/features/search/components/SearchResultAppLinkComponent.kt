/*
 * Shows an app link search result as a row with its title, stripped of HTML, and a right arrow
 * tinted a fixed grey. onInitializeLayout makes the whole row clickable through
 * clicks2.ClickDispatcher, and onPopulateView writes the title. onRenderLayout paints the arrow,
 * whose colour does not depend on the model.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultAppLinkComponent(
    model: SearchResultAppLinkModel
) : BaseComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model) {

    override fun getLayoutResource(): Int {
        return R.layout.component_search_result_app_link
    }

    private val viewBinding: ComponentSearchResultAppLinkBinding by AutoComponentViewBinding(this) { ComponentSearchResultAppLinkBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(clicks2.ClickDispatcher(this, 4))
    }

    override fun onPopulateView() {
        // stripHtml keeps any markup in the title from appearing as raw tags in the text view.
        viewBinding.body.text = HtmlUtil.stripHtml(model.appLinkData.title)
    }

    override fun onRenderLayout() {
        viewBinding.rightArrow.paintColor(MNColor.grey_6)
    }

}
