package com.syrino.android.features.flexspaces.api

/** A space was deleted. */
data class SpaceDeletedEvent(val spaceId: Long) : SolmeBexEvent
