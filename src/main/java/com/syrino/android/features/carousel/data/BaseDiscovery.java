package com.syrino.android.features.carousel.data;

import com.syrino.android.app.models.strings.MNString;

/**
 * A group of discovery cards: its label and where "see more" leads.
 */
public interface BaseDiscovery
{
    MNString getLabel();

    String getMoreLink();

    boolean hasMore();
}
