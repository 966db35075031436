/*
 * Event whose Boolean tells whether the commented page is now visible or hidden.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCommentedPageVisibilityChangedEvent(val isVisible: Boolean) : SolmeBexEvent
