/*
 * Event that carries only the Long id of the space a user left.
 */
package com.syrino.android.features.flexspaces.api

data class UserLeftSpaceEvent(val spaceId: Long) : SolmeBexEvent
