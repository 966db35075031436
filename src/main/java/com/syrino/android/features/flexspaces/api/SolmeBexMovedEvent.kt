package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.SolmeBex

/**
 * Holds the whole SolmeBex rather than an id, so receivers read its current fields directly.
 */
data class SolmeBexMovedEvent(val space: SolmeBex) : SolmeBexEvent
