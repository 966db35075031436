/*
 * Wraps an AmbassadorLevelData record and exposes its fields read-only, and it is Serializable, so
 * it can be stored in a Bundle. Only isAchieved and customRewardData are mutable, and they live on
 * the wrapper rather than in the data.
 */
package com.syrino.android.features.invite.data

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.extensions.empty
import java.io.Serializable

class AmbassadorLevel(
    private val data: AmbassadorLevelData
) : Serializable {

    companion object {
        /**
         * Wraps a default data record; isEmpty then reports whatever data.isEmpty() returns for
         * it.
         */
        fun empty() : AmbassadorLevel {
            return AmbassadorLevel(AmbassadorLevelData())
        }
    }

    val backgroundColor: MNColor
        get() = MNColor.fromString(data.backgroundColor)

    val backgroundColorString: String
        get() = data.backgroundColor

    val id: Long
        get() = data.id

    val minimumReferral: Int
        get() = data.minimumReferral

    val name: String
        get() = data.name

    val reward: String
        get() = data.reward ?: String.empty()

    val imageUrl: String
        get() = data.imageUrl

    val headerImageUrl: String
        get() = data.headerImageUrl

    val medalImageUrl: String
        get() = data.medalImageUrl

    val isEmpty: Boolean
        get() = data.isEmpty()

    var isAchieved: Boolean = false

    var customRewardData = AmbassadorCollectRewardData()
}
