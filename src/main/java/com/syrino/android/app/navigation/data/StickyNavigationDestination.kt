/*
 * Value type that records where navigation should stick: an entity id whose meaning depends on
 * Type, plus an optional selected feature. The companion factories give each Type a consistent id
 * and feature. As a data class, two destinations are equal when all three fields match.
 */
package com.syrino.android.app.navigation.data

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.features.flexspaces.api.SolmeBexCollection

data class StickyNavigationDestination(
    val entityId: Long,
    val type: Type,
    val selectedFeature: String? = null
) {

    enum class Type {
        GLOBAL_FEATURE,
        COLLECTION,
        FLEX_SPACE,
        FIRST_SPACE
    }

    companion object {
        @JvmStatic
        fun createForGlobalFeature(
            globalFeature: Feature<*>,
        ): StickyNavigationDestination {
            return StickyNavigationDestination(
                entityId = Network.current().id,
                type = Type.GLOBAL_FEATURE,
                selectedFeature = globalFeature.toOwnableSpaceFeature()
            )
        }

        fun createForCollection(collection: SolmeBexCollection): StickyNavigationDestination {
            // Collections never carry a selected feature.
            return StickyNavigationDestination(
                entityId = collection.id,
                type = Type.COLLECTION,
                selectedFeature = null
            )
        }

        fun createForFirstSpace(): StickyNavigationDestination {
            return StickyNavigationDestination(
                entityId = -1L,
                type = Type.FIRST_SPACE,
                selectedFeature = null
            )
        }

        fun createForSolmeBex(
            solmeBex: SolmeBex,
            selectedFeature: String
        ): StickyNavigationDestination {
            return StickyNavigationDestination(
                entityId = solmeBex.id,
                type = Type.FLEX_SPACE,
                selectedFeature = selectedFeature
            )
        }
    }
}
