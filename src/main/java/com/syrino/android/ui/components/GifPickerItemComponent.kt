/*
 * Shows one GIF thumbnail in a picker, driven by a GifPickerItemModel that it reads and writes.
 * Layout setup sends clicks to the model and sets the starting state of the selection and error
 * icons. Populating sizes the preview to the model's preview dimensions and starts the load. The
 * load callbacks write the result back into the model. A failure sets failedToLoad and re-runs
 * onRenderLayout, which shows the error icon.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.load
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class GifPickerItemComponent(
    model: GifPickerItemModel
) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_gif_picker_item

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentGifPickerItemBinding.bind(rootView) }
    val binding by bindingDelegate

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.signalClick() }
        // The selection icon starts shown only when the model is busy; onShowSpinner toggles
        // it afterwards.
        binding.selectedLoadingIcon.visible(model.isBusy)
        // The error icon starts hidden and tinted grey; after this, only onRenderLayout changes
        // its visibility, based on failedToLoad.
        binding.errorLoadingIcon.apply {
            visible(false)
            ColorPainter.paintColor(this, MNColor.grey_5)
        }
    }

    override fun onRenderLayout() {
        binding.errorLoadingIcon.visible(model.failedToLoad)
    }

    override fun onPopulateView() {
        // Once a load has failed, a later populate neither resizes nor reloads, so the error icon
        // stays and the load is not retried.
        if (!model.failedToLoad) {
            binding.root.updateConstraints {
                // The ratio string is width:height, so a 200×100 preview gives "200:100", and
                // gifView is laid out half as tall as it is wide.
                setDimensionRatio(
                    binding.gifView.id,
                    "${model.previewWidth}:${model.previewHeight}"
                )
            }

            // On success, only isGifLoaded is set. On failure, the flag is set and onRenderLayout
            // is called straight away, so the error icon appears without waiting for another
            // render.
            binding.gifView.load(
                uri = model.previewUrl,
                placeholder = R.drawable.grey_3_rectangle,
                onLoadSuccess = {
                    model.isGifLoaded = true
                },
                onLoadFailed = {
                    model.failedToLoad = true
                    onRenderLayout()
                }
            )
        }
    }

    override fun onShowSpinner(shouldShow: Boolean) {
        // The base handling runs first, and then this item's selection icon and dimming are
        // updated.
        super.onShowSpinner(shouldShow)
        binding.selectedLoadingIcon.visible(shouldShow)
        // Dim the preview while busy
        binding.gifView.alpha = if (shouldShow) 0.7f else 1.0f
    }
}
