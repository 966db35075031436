/*
 * Event that carries only the Long id of the space that has new coursework.
 */
package com.syrino.android.features.flexspaces.api

data class NewCourseworkAvailableEvent(val spaceId: Long) : SolmeBexEvent
