/*
 * Builds the JSON request body that marks one welcome checklist item as completed or not, taking
 * the target type and id from a WelcomeChecklistItem.
 */
package com.syrino.android.features.welcomechecklist.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import kotlin.jvm.JvmStatic

class WelcomeChecklistItemBody
{
    @SerializedName("targetable_type")
    private var targetableType: String? = null

    // The -1 default remains only when a body is built directly, because create always overwrites
    // it with the item's dataId.
    @SerializedName("targetable_id")
    private var targetableId = -1L

    @SerializedName("completed")
    private var completed: Boolean? = null

    companion object
    {
        @JvmStatic
        fun create(item: WelcomeChecklistItem,
                   completed: Boolean): WelcomeChecklistItemBody
        {
            val body = WelcomeChecklistItemBody()
            body.targetableId = item.dataId
            body.targetableType = item.dataType
            body.completed = completed
            return body
        }
    }
}
