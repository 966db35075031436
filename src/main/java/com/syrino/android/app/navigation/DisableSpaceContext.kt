package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.OwnableSpace

interface DisableSpaceContext : SpaceContext
{
    override val primarySpaceContext: OwnableSpace
}
