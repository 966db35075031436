package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.SearchResultData

/**
 * One item of the welcome checklist: the thing to visit (space, post, event or suggestion), which
 * the server names by its targetable type and id, and whether the user has done it.
 */
class WelcomeChecklistItemData : SearchResultData()
{
    @SerializedName("targetable_type")
    @JvmField var targetableType = ""

    @SerializedName("targetable_id")
    @JvmField var targetableId = -1L

    @SerializedName("completed")
    @JvmField var completed = false

    /** Id of whatever the item points at. */
    val anyId: Long
        get() = when {
            targetableId > -1L -> targetableId
            isPost() -> post.id
            isSolmeBex() -> solmeBex.id
            else -> id.toLongOrNull() ?: -1L
        }
}
