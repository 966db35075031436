package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.ListData

/**
 * One page of the welcome checklist, with the totals of the whole checklist.
 */
class WelcomeChecklistData : ListData<WelcomeChecklistItemData>()
{
    @SerializedName("total_completed_count")
    @JvmField var totalCompletedCount = -1
}
