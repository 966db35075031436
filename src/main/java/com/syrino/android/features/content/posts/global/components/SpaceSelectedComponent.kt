/*
 * Shows a selected space's avatar and name on a grey background. A clear icon passes the model to
 * the model's click handler.
 */
package com.syrino.android.features.content.posts.global.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceSelectedBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SpaceSelectedComponent(model: SpaceSelectedModel) : BaseComponent<SpaceSelectedComponent, SpaceSelectedModel>(model)
{
    /**
     * Binding is made from rootView on demand.
     */
    val b by AutoComponentViewBinding(this) { ComponentSpaceSelectedBinding.bind(rootView) }

    override fun getLayoutResource(): Int
        = R.layout.component_space_selected

    override fun onInitializeLayout(view: View)
    {
        ColorPainter.paintBackground(b.root, R.color.grey_8)
        // The handler is read at click time, so one set later still applies; a null handler makes
        // the click do nothing.
        b.clearIcon.setOnClickListener { model.clearButtonClickHandler?.accept(model) }
    }

    override fun onPopulateView()
    {
        b.spaceAvatar.setAvatarUrl(model.space.avatarUrl)
        // The name is resolved against the view's context.
        b.spaceName.text = model.space.name.get(viewContext)
    }

    override fun onRenderLayout()
    {
    }
}
