/*
 * Holds the avatar URL and name that SpaceListItemComponent shows; both start as empty strings.
 */
package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SpaceListItemModel : BaseComponentModel<SpaceListItemModel>()
{
    var avatarUrl = String.empty()
    var name = String.empty()
}
