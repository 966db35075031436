/*
 * Fills the trailing see-more card: it makes the card's layout visible and sets a click dispatcher
 * built from the given title.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.GenericSeeMoreViewHolder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

import clicks.ClickDispatcher;

public class DiscoveryCardGenericSeeMorePopulator extends DiscoveryCardBasePopulator<GenericSeeMoreViewHolder> {
    public DiscoveryCardGenericSeeMorePopulator(DiscoveryCardAdapter adapter,
                                                MBFragment fragment,
                                                GenericSeeMoreViewHolder holder) {
        super(adapter, fragment, holder);
    }

    public void populate(String title) {
        ViewHelper.showViews(mHolder.moreLayout);
        // A new dispatcher is made on every bind, so the click carries the title of the current
        // bind.
        mHolder.moreLayout.setOnClickListener(new ClickDispatcher(title, 0));
    }
}
