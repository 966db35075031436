/*
 * Fills a SolmeBexViewHolder card from a SolmeBex. It reuses the base populator's bottom section
 * and click handling, then sets the privacy badge, light avatar and the super title, title and
 * subtitle. All colors come from the SolmeBex's overrideTheme: the background uses the button
 * color, and the text uses the text-on-button color, shown half transparent for the super title.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.SolmeBexViewHolder
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardSolmeBexPopulator(
  adapter: DiscoveryCardAdapter,
  fragment: MBFragment,
  holder: SolmeBexViewHolder
) : DiscoveryCardBasePopulator<SolmeBexViewHolder>(adapter, fragment, holder) {

  fun populate(solmeBex: SolmeBex) {
    populateBottom(solmeBex)
    // The click handler is shared by the card layout and the title and subtitle views.
    setClickHandler(solmeBex, mHolder.cardLayout, mHolder.titleTextView, mHolder
        .subtitleTextView)

    val badge = BadgeModel.createPrivacyBadge(solmeBex, 2)
    // The badge view is shown only when a privacy badge was created, and the action applies it.
    mHolder.privacyBadge.toggleVisibilityWithAction(badge != null) {
      mHolder.privacyBadge.setBadgeModel(badge)
    }

    mHolder.logo.load(solmeBex.lightAvatarUrl)

    // The super title is looked up among the collections of Network.current(), not a network taken
    // from the card, by matching collectionId. When no collection matches or its name is null, it
    // falls back to siloName, and either value is resolved with the item view's context.
    mHolder.superTitleTextView.text = (Network.current().solmeBexCollections.find { it.id ==
        solmeBex.collectionId }?.name?.toMNString() ?: solmeBex.siloName).get(mHolder.itemView.context)

    mHolder.titleTextView.text = solmeBex.name
    mHolder.subtitleTextView.text = solmeBex.subtitle
    ColorPainter.paintBackground(mHolder.cardLayout, solmeBex.overrideTheme.buttonColor)
    // Only the super title is half transparent, which sets it apart from the full-color title and
    // subtitle.
    mHolder.superTitleTextView.setTextColor(solmeBex.overrideTheme
        .textOnButtonColor.toHalfTransparent())
    mHolder.titleTextView.setTextColor(solmeBex.overrideTheme.textOnButtonColor)
    mHolder.subtitleTextView.setTextColor(solmeBex.overrideTheme
        .textOnButtonColor)
  }

}
