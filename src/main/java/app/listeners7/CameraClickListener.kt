/*
 * Handles clicks for three kinds of components, chosen by the type code: 0 fires the camera
 * shutter handler, 1 removes an image attachment, and any other value runs a header's text-link
 * handler. The component passed in must match its type code, or the cast throws.
 */
package app.listeners7


import timber.log.Timber
import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

class CameraClickListener(val component: BaseComponent<*, *>, val type:Int): View.OnClickListener {

    override fun onClick(button: View) {
        when(type) {
            0 -> {
                val cameraComponent = component as CameraControlComponent
                // Shutter clicks are ignored while the camera model is disabled.
                if (cameraComponent.model.isEnabled) {
                    Timber.d("Shutter Button Clicked")
                    MNCallback.safeInvoke(cameraComponent.shutterClickedHandler,cameraComponent)
                }
            }
            1 -> {
                val attachmentComponent = component as ImageAttachmentComponent
                (attachmentComponent.model as ImageAttachmentModel).onRemoveAttachment?.run()
            }
            else -> {
                val header = component as DynamicTitleHeaderComponent
                // The header passes itself to its handler so the handler can tell which header was
                // clicked.
                header.textLinkClickHandler.accept(header)
            }
        }
    }
}
