/*
 * Live space payload that also carries the broadcaster's meeting data under the broadcaster key.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class CreateLiveSpaceData : LiveSpaceData() {

    @SerializedName("broadcaster")
    @JvmField
    var speaker: ChimeMeetingData = ChimeMeetingData()

    companion object {
        // Companion objects are not inherited, so this factory returns the subclass rather than
        // LiveSpaceData.
        @JvmStatic
        fun create(titleText: String = ""): CreateLiveSpaceData {
            return CreateLiveSpaceData().apply {
                name = titleText
            }
        }
    }
}
