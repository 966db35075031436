package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.OwnableSpace

interface EmptyNetworkContext : SpaceContext
{
    override val primarySpaceContext: OwnableSpace
}
