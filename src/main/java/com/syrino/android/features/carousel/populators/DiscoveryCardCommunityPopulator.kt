/*
 * Fills a NetworkViewHolder card from NetworkData. It uses the base populator's bottom section and
 * click handling, then sets the privacy badge, logo and texts. It paints the card and text with
 * the network's theme colors.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.NetworkViewHolder
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.ViewHelper

class DiscoveryCardCommunityPopulator(
  adapter: DiscoveryCardAdapter,
  fragment: MBFragment,
  holder: NetworkViewHolder
) : DiscoveryCardBasePopulator<NetworkViewHolder>(adapter, fragment, holder) {

  fun populate(network: NetworkData) {
    populateBottom(network)
    // The same click handler is attached to the card layout and to both title and subtitle text
    // views.
    setClickHandler(network, mHolder.communityLayout, mHolder.communityTitleTextView, mHolder
        .communitySubtitleTextView)

    // When createPrivacyBadge returns null, the elvis branch removes the badge view instead of
    // leaving a stale one from a recycled holder.
    BadgeModel.createPrivacyBadge(Network.from(network), 2)?.let {
      mHolder.communityPrivacyBadge.setBadgeModel(it)
      ViewHelper.showViews(mHolder.communityPrivacyBadge)
    } ?: ViewHelper.removeViews(mHolder.communityPrivacyBadge)

    mHolder.communityLogo.load(network.avatarImageUrl)
    mHolder.communityTitleTextView.text = network.name
    mHolder.communitySubtitleTextView.text = network.subtitle
    // The background uses the theme's button color, and both labels use the matching
    // text-on-button color.
    ColorPainter.paintBackground(mHolder.communityLayout, network.theme.buttonColor)
    mHolder.communityTitleTextView.setTextColor(network.theme.textOnButtonColor)
    mHolder.communitySubtitleTextView.setTextColor(network.theme.textOnButtonColor)
  }

}
