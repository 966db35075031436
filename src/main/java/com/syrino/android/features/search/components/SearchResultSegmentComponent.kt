/*
 * Shows one segment search result. It has a type badge and the segment's title with HTML stripped.
 * The badge text comes from the current network, not from the model.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentSearchResultSegmentBinding
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultSegmentComponent(model: SearchResultSegmentModel) :
    BaseComponent<SearchResultSegmentComponent, SearchResultSegmentModel>(model) {

    private val b: ComponentSearchResultSegmentBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultSegmentBinding.bind(
            rootView
        )
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_segment

    override fun onPopulateView() {
        // Network.current() supplies the badge title, so every segment result shows the same silo
        // name whatever its own data is. The name is resolved against this component.
        b.resultTypeBadge.setTitle(Network.current().segmentSiloName.get(this))
        // Only segmentData.title is read from the model. Any markup is removed before it is shown.
        b.body.text = HtmlUtil.stripHtml(model.segmentData.title)
    }

    override fun onInitializeLayout(view: View) {
        // Opens the segment's page, starting at this result's segment.
        rootView.setOnClickListener(faces.ViewClickListener(this, 3))
    }

    /**
     * Rendering needs no extra work here, since onPopulateView sets all of the content.
     */
    override fun onRenderLayout() {}
}
