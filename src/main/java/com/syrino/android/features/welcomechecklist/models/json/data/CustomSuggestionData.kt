package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.flexspaces.data.SolmeBexMicroData

/**
 * A suggestion a host wrote for one of the network's spaces.
 */
class CustomSuggestionData : SuggestionData()
{
    @SerializedName("flex_space")
    @JvmField var solmeBex = SolmeBexMicroData()
}
