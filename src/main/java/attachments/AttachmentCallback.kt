package attachments

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Failure of attaching a file to the post composer (kind 6). */
class AttachmentCallback(@JvmField val target: Any, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 6: the attachment upload failed; the composer is usable again.
        (target as ComposerComponentModel).markIdle()
        DialogUtil.showError(value as CommandError)
    }
}
