/*
 * Fills the create-network card: it shows the card's layout, sets the create-network label and
 * attaches one shared click listener.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.R;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.NetworkCreateViewHolder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

import clicks.CreateNetworkClickListener;

public class DiscoveryCardNetworkCreatePopulator extends DiscoveryCardBasePopulator<NetworkCreateViewHolder> {
    public DiscoveryCardNetworkCreatePopulator(DiscoveryCardAdapter adapter,
                                               MBFragment fragment,
                                               NetworkCreateViewHolder holder) {
        super(adapter, fragment, holder);
    }

    public void populate() {
        ViewHelper.showViews(mHolder.discoveryMoreLayout);
        mHolder.discoveryMoreTextView.setTextRes(R.string.create_network);
        // The same INSTANCE serves every such card, since the click uses no per-card data.
        mHolder.discoveryMoreLayout.setOnClickListener(CreateNetworkClickListener.INSTANCE);
    }
}
