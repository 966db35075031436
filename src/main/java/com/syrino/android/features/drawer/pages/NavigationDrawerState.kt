/*
 * Holds everything the drawer composable renders as Compose snapshot state, so changing a list or
 * flag recomposes whatever reads it. Whoever owns the instance fills in the values and installs
 * the click handlers, and the UI reads the values and calls the handlers.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState

class NavigationDrawerState {

    val globalFeatures: MutableList<GlobalFeatureState> = mutableStateListOf()

    val solmeBexCollections: MutableList<SolmeBexCollectionState> = mutableStateListOf()

    val linkItems: MutableList<LinkItemState> = mutableStateListOf()

    var networkName by mutableStateOf(MNString.EMPTY)

    var networkAvatarUrl by mutableStateOf(String.empty())

    var networkBannerUrl by mutableStateOf(String.empty())

    var isNetworkSettingsEnabled by mutableStateOf(false)

    var isNetworkSwitchEnabled by mutableStateOf(false)

    var isBannerEnabled by mutableStateOf(false)

    var isQuickCreateEnabled by mutableStateOf(false)

    var isGoLiveNetworkEnabled by mutableStateOf(false)

    /**
     * The handlers are plain properties, not snapshot state. Replacing one does not recompose
     * anything, and each one is a no-op until it is assigned.
     */
    var quickCreateCollectionClickHandler: () -> Unit = {}

    var quickCreateSolmeBexClickHandler: () -> Unit = {}

    var personalSettingsClickHandler: () -> Unit = {}

    var networkSettingsClickHandler: () -> Unit = {}

    var networkDetailsClickHandler: () -> Unit = {}

    var switchNetworkClickHandler: () -> Unit = {}

    var goLiveNetworkClickHandler: () -> Unit = {}

    /**
     * The handler is looked up at call time, so a handler reassigned after composition still takes
     * effect.
     */
    fun clickSwitchNetwork() = switchNetworkClickHandler()

    fun clickNetworkDetails() = networkDetailsClickHandler()
}
