/*
 * Wraps a single Network and derives every display value from it through getters, so assigning a
 * new network changes all derived values on their next read. The saved-network check asks
 * AppConfig by the network's id, and the badge text comes from SpacePrivacy for the network's
 * privacy value.
 */
package com.syrino.android.features.onboarding.component

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class NetworkSearchResultItemModel : BaseComponentModel<NetworkSearchResultItemModel>()
{
	/**
	 * Starts as Network.EMPTY, so the getters have a network to read before one is assigned.
	 */
	var network: Network = Network.EMPTY

	fun isCurrentNetwork() = network.isCurrent
	/**
	 * Looks up the id in the app-wide AppConfig on each call instead of reading a flag on the
	 * network.
	 */
	fun isSavedNetwork() = AppConfig.hasSavedNetwork(network.id)
	val networkAvatarUrl: String get() = network.lightAvatarUrl
	val networkTitle: String get() = network.name
	val networkSubtitle: String get() = network.subtitle
	val hasNetworkSubtitle: Boolean get() = network.subtitle.isNotBlank()
	val networkBadgeString: MNString get() = SpacePrivacy.toUserFacingString(network.privacy)
}
