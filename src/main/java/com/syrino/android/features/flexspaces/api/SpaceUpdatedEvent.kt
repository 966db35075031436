package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.Space

/** A space changed; carries its new state. */
data class SpaceUpdatedEvent(val space: Space) : SolmeBexEvent
