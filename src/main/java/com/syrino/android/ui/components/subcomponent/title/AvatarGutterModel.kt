/*
 * A builder-style model for the avatar gutter: each setter returns the model for chaining. URLs
 * are wrapped into AvatarUrlItem with a border style, and the title is held as MNString.
 */
package com.syrino.android.ui.components.subcomponent.title

import collections.ListFactory
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import kotlin.jvm.JvmOverloads

class AvatarGutterModel
    : BaseGutterModel<AvatarGutterModel>()
{
    val avatars: List<AvatarItem> get() = _avatars
    var title: MNString = MNString.EMPTY

    @DrawableRes
    var iconImage: Int? = null

    // The list is stored as AvatarUrlItem but exposed read-only as List<AvatarItem>.
    private var _avatars: List<AvatarUrlItem> = arrayListOf()

    fun setAvatars(
        avatarUrls: List<String>,
        borderStyle: Int = 0
    ) = apply {
        // This replaces the list rather than appending to it; for example, two URLs with style 1
        // yield two items, both carrying style 1.
        _avatars = avatarUrls.map { AvatarUrlItem(it, borderStyle) }
    }

    fun setTitle(@StringRes stringId: Int) = apply {
        title = MNString.fromStringRes(stringId)
    }

    @JvmOverloads
    fun setAvatar(
        url: String,
        borderStyle: Int = 0,
    ) = apply {
        // A single URL replaces any earlier list with a one-item list.
        setAvatars(ListFactory.listOf(url), borderStyle)
    }

    fun setAvatarsWhiteBorders(avatarUrls: List<String>) = apply {
        setAvatars(avatarUrls, 1)
    }

}
