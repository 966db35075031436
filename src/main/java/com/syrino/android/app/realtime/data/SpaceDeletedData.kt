package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName

/**
 * Realtime payload: a space was deleted; the collection it was listed in now holds
 * collectionSpaceCount spaces.
 */
class SpaceDeletedData
{
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L
    @SerializedName("space_type") @JvmField var spaceType: String = ""
    @SerializedName("collection_id") @JvmField var collectionId: Long = -1L
    @SerializedName("collection_space_count") @JvmField var collectionSpaceCount: Int = 0
}
