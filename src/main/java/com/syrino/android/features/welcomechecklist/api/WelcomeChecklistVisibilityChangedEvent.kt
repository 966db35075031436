/*
 * Event published when the welcome checklist's visibility changes.
 */
package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

data class WelcomeChecklistVisibilityChangedEvent(val isVisible: Boolean) : Event
