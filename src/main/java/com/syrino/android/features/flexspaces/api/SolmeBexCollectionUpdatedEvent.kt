/*
 * Collection event that carries a collection whose details have been updated.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionUpdatedEvent(val collection: SolmeBexCollection) : SolmeBexCollectionEvent
