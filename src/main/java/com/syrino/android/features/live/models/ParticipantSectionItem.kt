/*
 * Marks a section of the participant list with a role, and each role's enum value carries its
 * display string.
 */
package com.syrino.android.features.live.models

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isEqualAny

class ParticipantSectionItem : ParticipantItem {

    var role: Type = Type.VIEWERS

    /**
     * True for both the single-speaker and the multi-speaker variants.
     */
    fun isSpeaker(): Boolean {
        return role.isEqualAny(Type.SPEAKER, Type.SPEAKERS)
    }

    enum class Type(val value: MNString) {
        VIEWERS(MNString.fromStringRes(R.string.viewers)),
        SPEAKER(MNString.fromStringRes(R.string.speaker)),
        SPEAKERS(MNString.fromStringRes(R.string.speakers)),
        ;
    }

    companion object {
        /**
         * Recomputed on each read: SPEAKERS when the current network has the MULTISPEAKER flag
         * enabled, otherwise SPEAKER.
         */
        val speakerRole: Type
            get() = if (Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) {
                Type.SPEAKERS
            } else {
                Type.SPEAKER
            }
    }
}
