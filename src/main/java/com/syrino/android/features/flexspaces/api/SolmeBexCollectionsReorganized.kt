/*
 * Collection event that maps Long keys to Int positions; being a Map, each key appears at most
 * once.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionsReorganized(val positionMap: Map<Long, Int>) : SolmeBexCollectionEvent
