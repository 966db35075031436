/*
 * Event that carries only the Long id of the space a user joined.
 */
package com.syrino.android.features.flexspaces.api

data class UserJoinedSpaceEvent(val spaceId: Long) : SolmeBexEvent
