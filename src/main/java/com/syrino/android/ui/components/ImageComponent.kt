/*
 * Shows the image an ImageModel describes. On populate it first applies the placeholder, then
 * either loads the URL, notifying imageLoadedListener when the load callback runs, or sets the
 * drawable resource. It then shows or hides the overlay icon and applies or clears the tint. The
 * layout step copies the model's height and width onto the image, and setScaleTypeCropTop can
 * switch to a top-anchored, width-filling matrix scale.
 */
package com.syrino.android.ui.components

import android.graphics.Matrix
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentImageBinding.bind(rootView) }

    /**
     * Called only from the URL load callback. Images from a drawable resource never trigger it,
     * and when it is null no notification is sent.
     */
    var imageLoadedListener = null as MNConsumer<ImageComponent>?

///////////////////////////////////////////////////////////////////////////////////////////////
// BaseComponent
///////////////////////////////////////////////////////////////////////////////////////////////

    override fun getLayoutResource() = R.layout.component_image

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onPopulateView()
    {
        if (model.hasPlaceholderImage()) {
            // The placeholder goes in before the real image, so it shows until a URL load
            // finishes. A resource image replaces it at once, and the !! holds because of the
            // presence check above.
            binding.image.setImageResource(model.getPlaceholderImageResId()!!)
        }
        // The icon and tint are only updated when there is an image. Without one, they keep
        // whatever state an earlier populate left.
        if (model.hasImage()) {
            if (model.hasImageUrl()) {
                binding.image.load(model.imageUrl) { imageLoadedListener?.accept(this@ImageComponent) }
            }
            else {
                binding.image.setImageResource(model.getImageResId()!!)
            }

            binding.icon.apply {
                when {
                    model.hasIcon() -> {
                        visible()
                        setImageResource(model.iconResId!!)
                    }
                    else -> gone()
                }
            }

            // Without a tint the filter is cleared, so a tint applied by an earlier populate does
            // not linger.
            model.imageColorTint?.let {
                binding.image.setColorFilter(it, PorterDuff.Mode.SRC_IN)
            } ?: binding.image.clearColorFilter()
        }
    }

    override fun onRenderLayout()
    {
        // Both dimensions come straight from the model, whose defaults are -2 for each.
        binding.image.setLayoutParamsHeight(model.imageHeight)
        binding.image.setLayoutParamsWidth(model.imageWidth)
    }

///////////////////////////////////////////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * When enabled, scales the image to fill the view's width and anchors it at the top.
     * When disabled, the image is scaled with FIT_CENTER.
     */
    fun setScaleTypeCropTop(enabled: Boolean)
    {
        // Does nothing if the layout has not been created yet, since the binding needs the root
        // view.
        if (!hasRootView()) return

        binding.image.apply {
            if (enabled) {
                // A fresh matrix, so repeated calls don't scale on top of the earlier
                // scale.
                val matrix = Matrix()
                // Scale to fill width
                val imageDrawable = drawable ?: return
                // For example, a 1080 px wide view showing a drawable 540 px wide gives a scale of
                // 2.0.
                val scale = width / imageDrawable.intrinsicWidth.toFloat()

                // Using (0, 0) as the pivot keeps the top-left corner fixed, so whatever overflows
                // is cut off at the bottom rather than the top.
                matrix.postScale(scale, scale, 0f, 0f)
                scaleType = ImageView.ScaleType.MATRIX
                imageMatrix = matrix
            }
            else {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    /**
     * Replaces any earlier listener and returns the component for chaining.
     */
    fun setOnImageLoadedListener(onImageLoadedListener: MNConsumer<ImageComponent>) = apply {
        this@ImageComponent.imageLoadedListener = onImageLoadedListener
    }
}
