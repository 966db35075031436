/*
 * Collection event carrying a collection id and a map of ids to positions.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionReorganizedEvent(val collectionId: Long, val positionMap: Map<Long, Int>) : SolmeBexCollectionEvent
