/*
 * Fills a suggestion discovery card. A click on the card or on its text runs the suggestion's
 * action. The header shows a space avatar and name, and the suggestion title is shown below them.
 * A CustomSuggestionData supplies its own avatar and name through solmeBex, while any other
 * suggestion shows the avatar and name of Network.current().
 */
package com.syrino.android.features.carousel.populators

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.ViewHelper

class DiscoveryCardSuggestionPopulator : DiscoveryCardBasePopulator<DiscoveryCardAdapter.SuggestionViewHolder> {

    constructor(adapter: DiscoveryCardAdapter, fragment: MBFragment, holder: DiscoveryCardAdapter.SuggestionViewHolder) : super(adapter, fragment, holder) {}

    fun populate(suggestion: SuggestionData) {
        // Clicking the card or its text carries out the suggestion
        val clickListener = View.OnClickListener { suggestion.performAction() }
        ViewHelper.setOnClickToViews(clickListener, mHolder.itemView, mHolder.suggestionText)
        // The smart cast makes data the same object as suggestion, typed so that solmeBex can be
        // reached.
        if (suggestion is CustomSuggestionData) {
            val data: CustomSuggestionData = suggestion
            mHolder.spaceImage.setAvatarUrl(data.solmeBex.avatarUrl)
            mHolder.spaceName.setTextAsHtml(data.solmeBex.name)
        } else {
            mHolder.spaceImage.setAvatarUrl(Network.current().lightAvatarUrl)
            mHolder.spaceName.setTextAsHtml(Network.current().name)
        }
        // The avatar size is fixed at 30 on every bind, whichever branch set the URL.
        mHolder.spaceImage.setSize(30)
        mHolder.suggestionText.setTextAsHtml(suggestion.title)
        ColorPainter.paintBackgroundStroke(mHolder.itemView, R.dimen.pixel_1dp, R.color.grey_7)
    }
}
