/*
 * Wraps an in-memory bitmap as an avatar whose validity depends on BitmapUtil.isSafeToUse.
 */
package com.syrino.android.data.models.avatar

import android.graphics.Bitmap
import com.syrino.android.extensions.BitmapUtil

@Deprecated("This class is deprecated, prefer using the AvatarUrlItem or AvatarDrawableResItem classes instead,unless absolutely necessary.")
class AvatarBitmapItem(
    val avatarBitmap: Bitmap,
    override val borderStyle: Int = 0
) : AvatarItem {
    /**
     * This is re-checked on every read rather than cached.
     */
    override val isValid: Boolean
        get() = BitmapUtil.isSafeToUse(avatarBitmap)
}
