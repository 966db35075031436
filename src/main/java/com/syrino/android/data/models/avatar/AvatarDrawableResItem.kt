/*
 * Avatar built from a drawable resource id with an optional tint color, whose validity is fixed at
 * construction.
 */
package com.syrino.android.data.models.avatar

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor

class AvatarDrawableResItem(
    @DrawableRes
    val avatarDrawableRes: Int,
    val tintColor: MNColor = MNColor.EMPTY,
    override val borderStyle: Int = 0
) : AvatarItem {
    /**
     * Resource id 0 means no resource, so such an item is invalid.
     */
    private val valid = 0 != avatarDrawableRes

    val hasTintColor get() = tintColor.isNotEmpty()

    override val isValid: Boolean
        get() = valid
}
