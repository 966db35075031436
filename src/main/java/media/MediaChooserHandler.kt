package media

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable

/**
 * Result of the media chooser opened from a composer toolbar. Kind 0 hands a chosen file to the
 * toolbar's file callback, any other kind to its image callback. An empty result (cancelled) and a
 * missing callback do nothing.
 */
class MediaChooserHandler(
    @JvmField val component: ComposerToolbarComponent,
    @JvmField val kind: Int
) : MNConsumer<MNOptional<LocalFileInfo>>, Serializable {

    override fun acceptThrows(result: MNOptional<LocalFileInfo>) {
        val file = result.value ?: return
        val model = component.model
        val callback = if (kind == 0) model.onFilePicked else model.onImagePicked
        callback?.accept(file)
    }
}
