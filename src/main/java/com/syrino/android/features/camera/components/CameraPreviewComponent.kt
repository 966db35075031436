/*
 * Shows a CameraPreviewModel as a centred square picture with an avatar cutout over it. The view
 * binding is created from rootView on first use. onPopulateView puts the model's bitmap into the
 * picture view, and onRenderLayout sizes the root and sets up the cutout.
 */
package com.syrino.android.features.camera.components

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class CameraPreviewComponent(model: CameraPreviewModel)
    : BaseComponent<CameraPreviewComponent, CameraPreviewModel>(model)
{
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style
    {
        companion object
        {
            const val AVATAR     = 0
        }
    }

    private val binding by AutoComponentViewBinding(this) {
        ComponentCameraPreviewBinding.bind(rootView)
    }

    //region Overridden methods
    override fun getLayoutResource(): Int = R.layout.component_camera_preview

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView()
    {
        // Only a bitmap is drawn; with a file path or nothing set, the picture view is left as it
        // is.
        if (model.hasBitmap())
        {
            binding.picture.setImageBitmap(model.bitmap)
        }
        else if (model.hasFilePath())
        {
            // File paths are not rendered
        }
    }
    //endregion

    //region Render Helpers
    override fun onRenderLayout()
    {
        rootView.apply {
            val dimen = ContextResolver.dimenFor(this@CameraPreviewComponent, R.dimen.pixel_250dp)
            // Width and height both come from the same dimension, so the preview is square.
            layoutParams = LinearLayout.LayoutParams(dimen, dimen).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        binding.avatarCutout.apply {
            // Same grey as the camera fragment's body background.
            maskColorRes = R.color.grey_1
            visible()
        }
    }
    //endregion
}
