/*
 * Sealed contract shared by the avatar sources, giving validity and border style.
 */
package com.syrino.android.data.models.avatar

sealed interface AvatarItem {
    val isValid: Boolean
    val borderStyle: Int
}
