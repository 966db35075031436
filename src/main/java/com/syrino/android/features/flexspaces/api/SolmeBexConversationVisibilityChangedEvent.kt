/*
 * Event whose Boolean tells whether the conversation is now visible or hidden.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexConversationVisibilityChangedEvent(val isVisible: Boolean) : SolmeBexEvent
