/*
 * Shows one space row: its avatar and name come from a SpaceListItemModel when the view is
 * populated. The enabled state switches the avatar overlay and the name's text style. Layout and
 * render hooks are left empty, so all binding happens in onPopulateView and onEnableChanged.
 */
package com.syrino.android.features.content.posts.moving.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.dimenFor
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SpaceListItemComponent(model: SpaceListItemModel) :
    BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model)
{
    override fun getLayoutResource() = R.layout.component_space_list_item
    val b by AutoComponentViewBinding(this) { ComponentSpaceListItemBinding.bind(rootView) }
    override fun onRenderLayout() {}
    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView()
    {
        // The image path is built for a 24dp size, so the loaded avatar matches a 24dp slot.
        b.spaceAvatar.load(
            ImgUtil.generateImagePath(
                model.avatarUrl,
                dimenFor(R.dimen.pixel_24dp)))

        b.spaceName.setText(model.name)
    }

    override fun onEnableChanged(enabled: Boolean)
    {
        // Enabled rows clear the overlay; disabled rows dim the avatar with 60% white and switch
        // the name to the Grey5 style.
        if(enabled)
        {
            b.spaceAvatar.setForegroundColor(MNColor.EMPTY)
            b.spaceName.setTextAppearance(R.style.TextStyle4_Grey1_Regular)
        }
        else
        {
            b.spaceAvatar.setForegroundColor(MNColor.white_alpha60)
            b.spaceName.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
        }
    }
}
