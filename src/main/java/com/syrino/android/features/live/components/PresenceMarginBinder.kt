/*
 * Invoked with a StackedAvatarView it ignores, it sets the pixel_12dp right margin on
 * livePresenceCollapsed, reached through the component's b, which ViewerAvatarsBinder resets to
 * pixel_0dp.
 */
package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.ui.views.StackedAvatarView

class PresenceMarginBinder(
    private val component: GlobalLiveItemComponent
) : (StackedAvatarView) -> Unit {
    override fun invoke(view: StackedAvatarView) {
        component.b
            .livePresenceCollapsed.setMarginsRes(
                right = R.dimen.pixel_12dp
            )
    }
}
