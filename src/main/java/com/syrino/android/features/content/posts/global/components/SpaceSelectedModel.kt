/*
 * Holds the space to show, starting as Tag.empty(). Also holds an optional clear handler, which is
 * null until set.
 */
package com.syrino.android.features.content.posts.global.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SpaceSelectedModel : BaseComponentModel<SpaceSelectedModel>()
{
    var space = Tag.empty()
    var clearButtonClickHandler : MNConsumer<SpaceSelectedModel> ?= null
}
