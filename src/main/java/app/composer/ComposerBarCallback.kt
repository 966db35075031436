package app.composer

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable

/** Image picked from the composer bar (kind 4). */
class ComposerBarCallback(@JvmField val component: ComposerBarComponent, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 4: an image was picked (or not); a picked image is uploaded as the attachment.
        val info = (value as MNOptional<*>).value as LocalFileInfo?
        if (info != null && !info.isEmpty()) component.uploadAttachment(info)
    }
}
