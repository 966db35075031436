/*
 * Holds the settings for a stacked avatar display as a mutable builder, where each setter or add
 * method changes one field and returns the same instance so calls can be chained. URL and bitmap
 * inputs are wrapped as AvatarItem entries in one list, with a separate leading avatar, layout,
 * size resource, spacing, item cap and original count kept beside it. Nothing here checks values
 * or applies maxItemCount to the list.
 */
package com.syrino.android.features.content.shared

import android.graphics.Bitmap
import androidx.annotation.DimenRes
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView.Layout

@StabilityInferred(parameters = 0)
class StackedAvatarModel : BaseComponentModel<StackedAvatarModel>() {
    @Layout
    var layout: Int = 0
    /**
     * Kept outside avatars and stays null until setLeadingAvatar runs.
     */
    var leadingAvatar: AvatarItem? = null
        private set
    var avatars = arrayListOf<AvatarItem>()
        private set
    var mirrorLayout = false
        private set
    /**
     * Not tied to avatars.size; removeOriginalAvatarCount puts it back to 0.
     */
    var originalAvatarCount = 0
        private set

    @DimenRes
    var size: Int = R.dimen.pixel_64dp
    var spacing: Int = 1
        private set
    var maxItemCount: Int = 6
        private set

    companion object {
        /**
         * Adds each string in order as a URL avatar with border style 1; an empty list gives a
         * model with no avatars.
         */
        fun createAllWithWhiteBorders(avatars: ArrayList<String>): StackedAvatarModel {
            val model = StackedAvatarModel()

            avatars.forEach {
                model.addAvatar(it, 1)
            }

            return model
        }
    }

    // region Avatar

    fun addAvatar(url: String, borderStyle: Int): StackedAvatarModel {
        // Appends, so the list keeps call order and repeated URLs stay.
        avatars.add(AvatarUrlItem(url, borderStyle))
        return this
    }

    fun addAvatar(bitmap: Bitmap, borderStyle: Int): StackedAvatarModel {
        avatars.add(AvatarBitmapItem(bitmap, borderStyle))
        return this
    }

    fun removeOriginalAvatarCount(): StackedAvatarModel {
        originalAvatarCount = 0
        return this
    }

    /**
     * Replaces rather than appends: after two addAvatar calls, setAvatar leaves one item.
     */
    fun setAvatar(avatar: AvatarItem): StackedAvatarModel {
        return setAvatars(arrayListOf(avatar))
    }

    fun setAvatars(avatars: ArrayList<AvatarItem>): StackedAvatarModel {
        // Keeps the caller's list object, so later addAvatar calls also change that list.
        this.avatars = avatars
        return this
    }

    // endregion Avatar

    // region Config

    fun setLayout(@Layout layout: Int): StackedAvatarModel {
        this.layout = layout
        return this
    }

    fun setLeadingAvatar(avatar: AvatarItem): StackedAvatarModel {
        this.leadingAvatar = avatar
        return this
    }

    fun setLeadingAvatar(url: String, borderStyle: Int = 1): StackedAvatarModel {
        return setLeadingAvatar(AvatarUrlItem(url, borderStyle))
    }

    fun setMaxItemCount(maxItemCount: Int): StackedAvatarModel {
        // Stored as given, with no lower or upper bound.
        this.maxItemCount = maxItemCount
        return this
    }

    fun setMirrorLayout(mirrorLayout: Boolean): StackedAvatarModel {
        this.mirrorLayout = mirrorLayout
        return this
    }

    fun setOriginalAvatarCount(originalAvatarCount: Int): StackedAvatarModel {
        this.originalAvatarCount = originalAvatarCount
        return this
    }

    fun setSize(@DimenRes size: Int): StackedAvatarModel {
        this.size = size
        return this
    }

    fun setSpacing(spacing: Int): StackedAvatarModel {
        this.spacing = spacing
        return this
    }

    // endregion Config
}
