package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems
import com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems
import com.syrino.android.features.drawer.components.links.linkItems

// The three sections of the drawer list, in the order the drawer shows them.

fun LazyListScope.globalFeatures(state: NavigationDrawerState) = globalFeatureItems(state.globalFeatures)

fun LazyListScope.customLinks(state: NavigationDrawerState) = linkItems(state.linkItems)

fun LazyListScope.solmeBexCollections(state: NavigationDrawerState) = solmeBexCollectionItems(state.solmeBexCollections)
