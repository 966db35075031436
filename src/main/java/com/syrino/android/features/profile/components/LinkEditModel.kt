/*
 * Holds a link row's state: a resolved link, whose emptiness decides hasResolvedLink, and an error
 * flag that LinkEditComponent reads.
 */
package com.syrino.android.features.profile.components

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@StabilityInferred(parameters = 0)
class LinkEditModel : BaseComponentModel<LinkEditModel>() {
    val hasResolvedLink: Boolean get() = resolvedLink.isNotEmpty()
    var resolvedLink = EmbeddedLinkData()

    var hasError = false
}
