/*
 * Fills the drawer's lazy list from a NavigationDrawerState in a fixed order: global features,
 * SolmeBex collections, links, optional quick-create items, then the quick-link rows. Each
 * quick-link row pairs a string-resource title with a click action object and a semantics object.
 * The click action calls a handler held in the state, and the semantics object sets the row's test
 * tag. Flags in the state decide whether the quick-create group, the network-settings row and the
 * go-live row are added.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems
import com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems
import com.syrino.android.features.drawer.components.links.linkItems
import com.syrino.android.features.drawer.components.quickcreate.quickCreateItems

class DrawerLazyListContent(private val state: NavigationDrawerState) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        p1.globalFeatureItems(state.globalFeatures)
        p1.solmeBexCollectionItems(state.solmeBexCollections)
        p1.linkItems(state.linkItems)
        // When this flag is off the whole group is left out, so the index of every later item
        // moves down.
        if (state.isQuickCreateEnabled) {
            quickCreateItems(p1, quickCreateClickAction(state))
        }
        // The network-details and personal-settings rows are added whatever the flags are.
        quickLinkItem(
            p1,
            MNString.fromStringRes(R.string.see_network_details),
            onClick = NetworkDetailsClickAction(state),
            modifier = Modifier.semantics(properties = SeeNetworkDetailsTestTag)
        )
        quickLinkItem(
            p1,
            MNString.fromStringRes(R.string.personal_settings),
            onClick = PersonalSettingsClickAction(state),
            modifier = Modifier.semantics(properties = PersonalSettingsTestTag)
        )
        if (state.isNetworkSettingsEnabled) {
            quickLinkItem(
                p1,
                MNString.fromStringRes(R.string.network_settings),
                onClick = NetworkSettingsClickAction(state),
                modifier = Modifier.semantics(properties = NetworkSettingsTestTag)
            )
        }
        if (state.isGoLiveNetworkEnabled){
            quickLinkItem(
                scope = p1,
                title = MNString.fromStringRes(R.string.go_live_network),
                onClick = GoLiveNetworkClickAction(state),
                modifier = Modifier.semantics(properties = GoLiveNetworkTestTag)
            )
        }
    }
}
