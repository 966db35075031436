/*
 * Shows one image tile with an optional play icon. It loads the model's image URL when one is set,
 * shows the play icon only for video models, and after layout makes the image as tall as the root
 * view is wide.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ImageBoxComponent(model: ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentImageBoxBinding.bind(rootView) }

///////////////////////////////////////////////////////////////////////////////////////////////
// BaseComponent
///////////////////////////////////////////////////////////////////////////////////////////////

    override fun getLayoutResource()
        = R.layout.component_image_box

    override fun onInitializeLayout(view: View)
    {
        view.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
        view.paintBackground(R.color.grey_7)
    }

    override fun onPopulateView()
    {
        // When the model has no URL, load is not called, so the view keeps whatever image it
        // already showed.
        if (model.hasImage()) {
            binding.image.load(model.imageUrl)
        }

        // Runs on every populate, so the icon is hidden again when the model is not a video.
        binding.playIcon.visible(model.isVideo())
    }

    override fun onRenderLayout()
    {
        // For example, once the root has been laid out 320 px wide, the image height is set to 320
        // px. Before layout, width would still read as zero.
        val root = binding.root
        // Size the image once the root has been laid out
        root.post { binding.image.setLayoutParamsHeight(root.width) }
    }
}
