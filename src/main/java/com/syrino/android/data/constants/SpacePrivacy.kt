package com.syrino.android.data.constants

import com.syrino.android.app.models.strings.MNString

/**
 * Privacy levels of a space ("privacy" in space and tag data), and their labels.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SpacePrivacy
{
    companion object
    {
        const val PUBLIC = "public"
        const val PRIVATE = "private"
        const val SECRET = "secret"
        const val PAID = "paid"

        fun toUserFacingString(privacy: String): MNString = when (privacy)
        {
            PUBLIC -> MNString.fromString("Public")
            PRIVATE -> MNString.fromString("Private")
            SECRET -> MNString.fromString("Secret")
            PAID -> MNString.fromString("Paid")
            else -> MNString.EMPTY
        }
    }
}
