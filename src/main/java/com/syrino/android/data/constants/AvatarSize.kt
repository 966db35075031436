/*
 * Source-retained IntDef of the nine allowed avatar sizes. It provides a membership check that
 * accepts a nullable Int and a dimension lookup that reuses the icon-size mapping.
 */
package com.syrino.android.data.constants

import android.view.View
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.extensions.isEqualAny

@IntDef(
    AvatarSize.SIZE_16, AvatarSize.SIZE_24, AvatarSize.SIZE_30, AvatarSize.SIZE_32, AvatarSize.SIZE_40,
    AvatarSize.SIZE_56, AvatarSize.SIZE_64, AvatarSize.SIZE_96, AvatarSize.SIZE_128
)
@Retention(AnnotationRetention.SOURCE)
annotation class AvatarSize
{
    companion object
    {
        const val SIZE_16 = 16
        const val SIZE_24 = 24
        const val SIZE_30 = 30
        const val SIZE_32 = 32
        const val SIZE_40 = 40
        const val SIZE_56 = 56
        const val SIZE_64 = 64
        const val SIZE_96 = 96
        const val SIZE_128 = 128

        // Checks membership against all nine constants through the isEqualAny extension.
        fun isValidSize(size: Int?): Boolean =
                size.isEqualAny(SIZE_16, SIZE_24, SIZE_30, SIZE_32, SIZE_40, SIZE_56, SIZE_64, SIZE_96, SIZE_128)

        // The avatar size is passed to IconSize unchanged, so an avatar gets the same dimension as
        // an icon of the same numeric size.
        @Dimension
        fun getDimenFromAvatarSize(viewContext: View, avatarSize: Int): Int =
                IconSize.getDimenFromIconSize(viewContext, avatarSize)
    }
}
