/*
 * Shows the shutter, picker and flip buttons plus a processing spinner, driven by a
 * CameraControlModel. onInitializeLayout wires each button's click to a handler and paints the
 * shutter colours. Callers install handlers through the chainable setters, since the handler
 * properties cannot be set from outside. The click listeners read the handler fields at click
 * time, so handlers set after layout initialisation still take effect. onPopulateView shows or
 * hides the picker, the flip button and the spinner from the model.
 */
package com.syrino.android.features.camera.components

import android.view.MotionEvent
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class CameraControlComponent(model: CameraControlModel) : BaseComponent<CameraControlComponent, CameraControlModel>(model) {
    private val viewBinding = AutoComponentViewBinding(this) { ComponentCameraControlBinding.bind(rootView) }
    val binding by viewBinding
    var shutterClickedHandler: MNConsumer<CameraControlComponent>? = null
        private set
    var pickerClickedHandler: MNConsumer<CameraControlComponent>? = null
        private set
    var flipClickedHandler: MNConsumer<CameraControlComponent>? = null
        private set

    override fun onInitializeLayout(view: View) {
        binding.shutterButton.apply {
            setOnClickListener { MNCallback.safeInvoke(shutterClickedHandler, this@CameraControlComponent) }
            // Reflect the press state on the shutter circle without consuming the touch
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> binding.shutterCircle.isPressed = true
                    // CANCEL clears the press as well as UP, so a gesture that is interrupted or
                    // dragged away does not leave the circle drawn pressed.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.shutterCircle.isPressed = false
                }
                false
            }
        }
        ColorPainter.paintBackground(binding.shutterCircle, R.color.grey_6)
        // These lambdas have no receiver, so this is the component, the same value the shutter
        // listener names explicitly.
        binding.pickerButton.setOnClickListener { MNCallback.safeInvoke(pickerClickedHandler, this) }
        binding.flipButton.setOnClickListener { MNCallback.safeInvoke(flipClickedHandler, this) }

        with(binding) {
            ColorPainter.paintBackground(shutterCircle, R.color.grey_6)
            ColorPainter.paintBackground(shutterButton, R.color.white_alpha20)
        }
    }

    override fun onPopulateView() {
        // Picker and flip visibility follow the model flags, which default to true.
        binding.pickerButton.hidden(!model.showPicker)
        binding.flipButton.hidden(!model.showFlip)
        // Only PROCESSING shows the spinner, and the other three states hide it. A value outside
        // the four constants leaves the spinner as it was.
        when(model.shutterState) {
            CameraControlModel.ShutterState.PICTURE -> binding.processingSpinner.visible(false)
            CameraControlModel.ShutterState.VIDEO -> binding.processingSpinner.visible(false)
            CameraControlModel.ShutterState.RECORDING -> binding.processingSpinner.visible(false)
            CameraControlModel.ShutterState.PROCESSING -> { binding.processingSpinner.visible(true) }
        }
    }

    /**
     * This drives the same spinner as onPopulateView, so a later populate with a state other than
     * PROCESSING hides a spinner shown here.
     */
    override fun onShowSpinner(busy: Boolean) {
        binding.processingSpinner.visible(busy)
    }

    override fun getLayoutResource(): Int = R.layout.component_camera_control

    /**
     * Nothing depends on layout style here; all view setup happens in onInitializeLayout.
     */
    override fun onRenderLayout() {
    }

    fun setShutterClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent {
        this.shutterClickedHandler = handler
        return this
    }

    fun setPickerClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent {
        this.pickerClickedHandler = handler
        return this
    }

    fun setFlipClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent {
        this.flipClickedHandler = handler
        return this
    }
}
