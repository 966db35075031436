/*
 * Gives implementing screens Network.EMPTY as their primary space rather than the current network.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

interface EmptyNetworkContext : SpaceContext
{
    override val primarySpaceContext: OwnableSpace
        get() = Network.EMPTY
}
