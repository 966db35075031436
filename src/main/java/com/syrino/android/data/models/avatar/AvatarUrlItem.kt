/*
 * Avatar loaded from a URL string, valid whenever the URL is not blank.
 */
package com.syrino.android.data.models.avatar

class AvatarUrlItem(
    val avatarUrl: String,
    override val borderStyle: Int = 0
) : AvatarItem {
    override val isValid: Boolean
        get() = avatarUrl.isNotBlank()
}
