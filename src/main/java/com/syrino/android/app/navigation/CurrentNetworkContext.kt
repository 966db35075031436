/*
 * Gives implementing screens Network.current() as their primary space, read again on every access.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

interface CurrentNetworkContext : SpaceContext
{
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()
}
