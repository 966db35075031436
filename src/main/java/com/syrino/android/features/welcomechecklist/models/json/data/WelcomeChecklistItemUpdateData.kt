/*
 * Holds a parsed realtime update for one checklist item: whether it is completed, its id, and the
 * overall total and completed counts.
 */
package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import org.apache.commons.lang3.StringUtils
import kotlin.jvm.JvmField

class WelcomeChecklistItemUpdateData : JsonData()
{
    @SerializedName("completed")
    @JvmField var completed = false

    @SerializedName("id")
    @JvmField var id = ""

    @SerializedName("total_count")
    @JvmField var totalCount = -1

    @SerializedName("total_completed_count")
    @JvmField var totalCompletedCount = -1

    /**
     * The payload counts as empty when id is null, empty or whitespace only, as when the JSON
     * carries no id.
     */
    override fun isEmpty() = StringUtils.isBlank(id)
}
