/*
 * Holds the mutable inputs for AvatarHeaderComponent. Blank strings mean absent, so hasAvatarUrl
 * and hasTitle treat a whitespace-only value such as " " like an empty one.
 */
package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    /**
     * When set, person takes precedence over avatarUrl in the component.
     */
    var person: PersonThinData? = null
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE
    var avatarUrl: String = ""
    var showCoachmark: Boolean = false
    var title: String = ""
    @DrawableRes
    var iconImage: Int? = null

    val hasAvatarUrl: Boolean
        get() = !avatarUrl.isBlank()

    val hasTitle: Boolean
        get() = !title.isBlank()
}
