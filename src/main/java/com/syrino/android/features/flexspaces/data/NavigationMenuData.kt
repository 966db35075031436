package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The network's navigation menu: its space collections and the spaces listed in them.
 */
open class NavigationMenuData : JsonData() {
    @SerializedName("spaces_collections")
    @JvmField
    var solmeBexCollections: List<SolmeBexCollectionData> = listOf()

    @SerializedName("spaces")
    @JvmField
    var spaces: List<SolmeBexTinyData> = listOf()

    override fun isEmpty(): Boolean = solmeBexCollections.isEmpty() && spaces.isEmpty()
}
