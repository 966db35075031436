package com.syrino.android.app.navigation

import app.navigation.DisabledSpaces
import com.syrino.android.app.models.spaces.api.OwnableSpace

interface DisableSpaceContext : SpaceContext
{
    // These screens belong to no space of their own.
    override val primarySpaceContext: OwnableSpace
        get() = DisabledSpaces.disabledSpace(this)
}
