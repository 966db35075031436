/*
 * Collection event that carries the collection that has been deleted.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionDeletedEvent(val collection: SolmeBexCollection) : SolmeBexCollectionEvent
