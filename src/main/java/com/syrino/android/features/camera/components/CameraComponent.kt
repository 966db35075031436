/*
 * Wraps a camera preview in a component that picks the lens and the picture or video mode from its
 * CameraModel and lays the preview out in a style. It then hands captured pictures to a handler.
 * initialize(owner) binds the preview to a lifecycle, marks the component ready and re-renders,
 * and populating does nothing before that. trigger() starts a capture. The listener registered in
 * onInitializeLayout stores the result in the model, as a bitmap, a file or raw bytes, and then
 * calls mediaResultHandler. Setters return the component so calls can be chained.
 */
package com.syrino.android.features.camera.components

import android.view.Gravity
import android.view.SoundEffectConstants
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.dimenFor
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import timber.log.Timber
import java.io.File

class CameraComponent(model: CameraModel) : BaseComponent<CameraComponent, CameraModel>(model) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val AVATAR = 0
        }
    }

    private var style = Style.AVATAR
    /**
     * Guards onPopulateView so the lens and mode are not applied before a lifecycle owner is
     * attached.
     */
    private var intialized = false

    private val viewBinding = AutoComponentViewBinding(this) { ComponentCameraBinding.bind(rootView) }
    private val binding by viewBinding
    var mediaResultHandler: MNConsumer<CameraComponent>? = null

    fun initialize(owner: LifecycleOwner) {
        binding.cameraPreview.setLifecycleOwner(owner)
        intialized = true
        renderAndPopulate()
    }

    override fun onPopulateView() {
        if (!intialized) return
        // Fall back to the other camera when the requested one is not available (0 = front, 1 = rear)
        val camera = model.camera
        // Both checks test the value read before either assignment, so the second cannot undo the
        // first. For example, camera 0 on a device with only a rear lens becomes 1, and the next
        // check still sees 0 and does nothing.
        if (camera == 0 && !hasFrontCamera()) model.camera = 1
        if (camera == 1 && !hasRearCamera()) model.camera = 0
        // Facing is changed only when the chosen lens is reported as present; otherwise the
        // preview keeps its current facing.
        if (model.isFrontCamera && hasFrontCamera()) {
            binding.cameraPreview.facing = Facing.FRONT
        } else if (model.isRearCamera && hasRearCamera()) {
            binding.cameraPreview.facing = Facing.BACK
        }

        // A cameraMode other than 0 or 1 leaves the preview's mode unchanged.
        when (model.cameraMode) {
            0 -> binding.cameraPreview.mode = Mode.PICTURE
            1 -> binding.cameraPreview.mode = Mode.VIDEO
        }
    }

    override fun onRenderLayout() {
        when (style) {
            Style.AVATAR -> {
                // The avatar style fixes the preview to a horizontally centred square of the 250dp
                // dimension, under a cutout mask tinted grey_1.
                val size = dimenFor(R.dimen.pixel_250dp)
                binding.cameraPreview.layoutParams = LinearLayout.LayoutParams(
                    size,
                    size
                ).apply { gravity = Gravity.CENTER_HORIZONTAL }
                binding.avatarCutout.apply {
                    maskColorRes = R.color.grey_1
                    visible()
                }
            }
            else -> {
                binding.avatarCutout.visible(false)
            }
        }
    }

    fun trigger() {
        when (model.cameraMode) {
            0 -> {
                // In avatar style a snapshot of the preview is taken and a click sound is played
                // by hand. Other styles take a full picture. Both reach onPictureTaken through the
                // registered listener.
                if (style == Style.AVATAR) {
                    binding.cameraPreview.takePictureSnapshot()
                    binding.cameraPreview.playSoundEffect(SoundEffectConstants.CLICK)
                } else {
                    binding.cameraPreview.takePicture()
                }
            }
            1 -> TODO("Video Mode Not Supported")
        }
    }

    /**
     * Reports false whenever cameraOptions or its supportedFacing is null, so both lens checks say
     * no camera until options are available.
     */
    fun hasFrontCamera(): Boolean = binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.FRONT) ?: false

    fun hasRearCamera(): Boolean = binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.BACK) ?: false

    override fun getLayoutResource(): Int = R.layout.component_camera

    override fun onInitializeLayout(view: View) {
        binding.cameraPreview.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                Timber.d("Picture Taken!")
                // The handler is called only after the model holds the result. For bitmap and file
                // it runs in the asynchronous conversion callback, and for raw bytes it runs at
                // once. Any other resultMode stores nothing and calls no handler.
                when (model.resultMode) {
                    0 -> {
                        Timber.d("Capturing to Bitmap...")
                        result.toBitmap { bitmap ->
                            model.bitmap = bitmap
                            MNCallback.safeInvoke(mediaResultHandler, this@CameraComponent)
                        }
                    }
                    1 -> {
                        Timber.d("Capturing to File...")
                        // The picture is written to model.filePath, and the handler is told only
                        // when the write finishes.
                        result.toFile(File(model.filePath)) {
                            MNCallback.safeInvoke(mediaResultHandler, this@CameraComponent)
                        }
                    }
                    2 -> {
                        Timber.d("Capturing to Byte Array (${result.data.size} Bytes)...")
                        model.rawData = result.data
                        MNCallback.safeInvoke(mediaResultHandler, this@CameraComponent)
                    }
                }
            }

            override fun onVideoRecordingStart() {
                super.onVideoRecordingStart()
                TODO("Video Mode Not Supported")
            }

            override fun onVideoRecordingEnd() {
                super.onVideoRecordingEnd()
                TODO("Video Mode Not Supported")
            }

            override fun onVideoTaken(result: VideoResult) {
                super.onVideoTaken(result)
                TODO("Video Mode Not Supported")
            }
        })
    }

    fun setMediaResultHandler(handler: MNConsumer<CameraComponent>): CameraComponent {
        this.mediaResultHandler = handler
        return this
    }

    fun setStyle(@Style style: Int): CameraComponent {
        this.style = style
        return this
    }

    fun stopVideo() {
        binding.cameraPreview.stopVideo()
    }
}
