/*
 * Fills a StackedAvatarView with one avatar per viewer of the component's live space, in viewer
 * order, then sizes and spaces it. It clears the right margin of livePresenceCollapsed, undoing
 * the margin PresenceMarginBinder sets.
 */
package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.ui.views.StackedAvatarView

class ViewerAvatarsBinder(
    private val component: GlobalLiveItemComponent
) : (StackedAvatarView) -> Unit {
    override fun invoke(view: StackedAvatarView) {
        view.setAvatars(
            component.model.liveSpace.viewers
                .map { AvatarUrlItem(it.avatarUrl) }
        )
        view.setSize(R.dimen.pixel_16dp)
        view.setSpacing(2)
        component.b
            .livePresenceCollapsed.setMarginsRes(
                right = R.dimen.pixel_0dp
            )
    }
}
