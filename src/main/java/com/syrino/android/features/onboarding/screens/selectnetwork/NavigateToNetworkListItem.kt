/*
 * Serves both as a NetworkListItem entry and as the model that NetworkListItemComponent renders.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class NavigateToNetworkListItem(
  var network: Network? = null
) : BaseComponentModel<NavigateToNetworkListItem>(), NetworkListItem {
  /**
   * Each of these reads through network on every access, so each is null while network is null and
   * follows any reassignment.
   */
  val avatarUrl: String? get() = network?.lightAvatarUrl
  val name: String?      get() = network?.name
  val networkId: Long?   get() = network?.id
}
