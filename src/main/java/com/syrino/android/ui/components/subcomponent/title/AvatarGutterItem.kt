/*
 * Renders an avatar gutter from AvatarGutterModel: avatar images, an optional coachmark pulse, a
 * title and an optional icon. While busy, a spinner takes the place of the images and the pulse.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

class AvatarGutterItem
    : BaseSubComponent<AvatarGutterItem, AvatarGutterModel>
{

    // The binding is created lazily on first access, so it must not be read before rootView
    // exists.
    val b: TitleGutterAvatarBinding by lazy {
        TitleGutterAvatarBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.title_gutter_avatar

    constructor(model: AvatarGutterModel) : super(model)

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        b.avatarImages.size = R.dimen.pixel_32dp
        b.avatarImages.spacing = 1
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() = b.run {
        avatarImages.setAvatars(model.avatars)

        avatarPulse.visible(model.showCoachmark)
        if (model.showCoachmark) {
            avatarPulse.start()
        } else {
            avatarPulse.stop()
        }

        avatarText.setText(model.title)
        avatarIcon.visible(model.iconImage != null)
        // A null icon passes 0, and the line above has already hidden the icon view in that case.
        avatarIcon.setImageResource(model.iconImage ?: 0)
    }

    override fun onShowSpinner(busy: Boolean) = b.run {
        avatarSpinner.visible(busy)
        avatarImages.visible(!busy)
        // After busy ends, the pulse returns only if the coachmark is still on.
        avatarPulse.visible(!busy && model.showCoachmark)
    }

}
